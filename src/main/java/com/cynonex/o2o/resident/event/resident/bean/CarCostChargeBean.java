package com.cynonex.o2o.resident.event.resident.bean;

import java.io.Serializable;

/**
 * The charge the server prepares for paying a car's parking fee.
 * The app reads none of its fields, so it declares none: Gson skips the reply's members.
 */
public class CarCostChargeBean implements Serializable {
}

package com.cynonex.o2o.resident.event.resident.bean;

import java.io.Serializable;

/**
 * A parking appointment of a car.
 * The app reads none of its fields, so it declares none: Gson skips the reply's members.
 */
public class CarAppointmentBean implements Serializable {
}

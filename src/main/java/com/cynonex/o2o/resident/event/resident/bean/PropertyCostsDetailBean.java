package com.cynonex.o2o.resident.event.resident.bean;

import java.io.Serializable;

/**
 * One month's detail of a property fee bill.
 * The app reads none of its fields, so it declares none: Gson skips the reply's members.
 */
public class PropertyCostsDetailBean implements Serializable {
}

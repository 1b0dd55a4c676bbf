package com.cynonex.o2o.resident.event.resident.bean;

import java.io.Serializable;

/**
 * A chat message.
 * The app reads none of its fields, so it declares none: Gson skips the reply's members.
 */
public class IMMessageBean implements Serializable {
}

package com.cynonex.o2o.resident.event.resident.bean;

import java.io.Serializable;

/**
 * The resident's chat (IM) account.
 * The app reads none of its fields, so it declares none: Gson skips the reply's members.
 */
public class IMAccountBean implements Serializable {
}

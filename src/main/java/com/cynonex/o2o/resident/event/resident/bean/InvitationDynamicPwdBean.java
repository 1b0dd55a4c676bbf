package com.cynonex.o2o.resident.event.resident.bean;

import java.io.Serializable;

/**
 * A dynamic (one-time) door password for a visitor.
 * The app reads none of its fields, so it declares none: Gson skips the reply's members.
 */
public class InvitationDynamicPwdBean implements Serializable {
}

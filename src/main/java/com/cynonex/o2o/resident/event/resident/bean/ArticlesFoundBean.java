package com.cynonex.o2o.resident.event.resident.bean;

import java.io.Serializable;

/**
 * An article in the lost-and-found list.
 * The app reads none of its fields, so it declares none: Gson skips the reply's members.
 */
public class ArticlesFoundBean implements Serializable {
}

package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One dictionary entry (an id and its name), used for types and states.
 */
public class DictBean implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public DictBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

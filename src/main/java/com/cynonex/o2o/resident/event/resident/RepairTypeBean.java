package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One repair type the resident can pick when reporting a repair (an id and its name). The repair
 * form sends the id of the picked type.
 */
public class RepairTypeBean implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public RepairTypeBean() {
    }

    public RepairTypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Holds one arming mode, its display name and whether it is the one in force. Every field has a
 * setter, so the app can build or change entries itself.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An arming mode and whether it is the one set.
 */
public class AlarmSettingBean implements Serializable {
    @SerializedName("mode")
    private int mode;
    @SerializedName("name")
    private String name;
    @SerializedName("setting")
    private boolean setting;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSetting() {
        return setting;
    }

    /**
     * setSetting lets the app move the in-force flag on its copy without a new reply.
     */
    public void setSetting(boolean setting) {
        this.setting = setting;
    }
}

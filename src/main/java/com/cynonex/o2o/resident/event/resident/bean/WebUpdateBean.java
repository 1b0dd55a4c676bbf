package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One web content package and whether it must be updated (flag 2).
 */
public class WebUpdateBean implements Serializable {
    @SerializedName("updateFlag")
    private int updateFlag;
    @SerializedName("version")
    private VersionBean version;

    public int getUpdateFlag() {
        return updateFlag;
    }

    public VersionBean getVersion() {
        return version;
    }
}

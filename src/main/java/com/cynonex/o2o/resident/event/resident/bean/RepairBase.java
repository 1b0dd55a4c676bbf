package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The base data of a repair request.
 */
public class RepairBase implements Serializable {
    @SerializedName("repairId")
    private String repairId;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("repairState")
    private int repairState;
    @SerializedName("repairType")
    private DictBean repairType;

    public String getRepairId() {
        return repairId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getRepairState() {
        return repairState;
    }

    public DictBean getRepairType() {
        return repairType;
    }
}

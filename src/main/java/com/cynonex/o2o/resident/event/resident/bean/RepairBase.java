/*
 * Holds the base data of a repair request parsed from the server: its id, type, state and creation
 * time, what the resident reported, and the accept and finish times with the result. Every field
 * is read through a getter, so the bean is filled only by parsing.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The base data of a repair request.
 */
public class RepairBase implements Serializable {
    @SerializedName("repairId")
    private String repairId;
    @SerializedName("createTime")
    private String createTime;
    /**
     * A plain int, so a reply without "repairState" reads as 0, which is neither of the two states
     * the comment below names.
     */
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

    // What the resident reported (the same names as the create request), and the repair's
    // progress: accepted when work started (state 1), finished with its result (state 2).
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("address")
    private String address;
    @SerializedName("description")
    private String description;
    /**
     * Null, not empty, when the reply has no "pics" array; an empty array gives an empty list.
     */
    @SerializedName("pics")
    private List<String> pics;
    @SerializedName("acceptTime")
    private String acceptTime;
    @SerializedName("finishTime")
    private String finishTime;
    @SerializedName("result")
    private String result;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getResult() {
        return result;
    }
}

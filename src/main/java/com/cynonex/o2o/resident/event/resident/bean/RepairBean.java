/*
 * Wraps a repair request in its two parts, the base data and the resident's comment, each parsed
 * from its own key. Either getter returns null if its key is missing.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A repair request: its base data and the resident's comment.
 */
public class RepairBean implements Serializable {
    @SerializedName("repairBase")
    private RepairBase repairBase;
    @SerializedName("repairComment")
    private RepairComment repairComment;

    public RepairBase getRepairBase() {
        return repairBase;
    }

    public RepairComment getRepairComment() {
        return repairComment;
    }
}

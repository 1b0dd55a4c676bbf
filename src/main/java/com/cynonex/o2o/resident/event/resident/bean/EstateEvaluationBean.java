/*
 * Holds one evaluation: a star count, a comment, a praised flag and, when sent, the employee it is
 * about.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An evaluation of the estate or of one employee.
 */
public class EstateEvaluationBean implements Serializable {
    /**
     * star is an int and is 0 when absent.
     */
    @SerializedName("star")
    private int star;
    @SerializedName("comment")
    private String comment;
    @SerializedName("praised")
    private boolean praised;
    /**
     * employee is null when the reply omits it.
     */
    @SerializedName("employee")
    private EmployeeBean employee;

    public int getStar() {
        return star;
    }

    public String getComment() {
        return comment;
    }

    public boolean isPraised() {
        return praised;
    }

    public EmployeeBean getEmployee() {
        return employee;
    }
}

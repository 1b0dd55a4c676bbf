/*
 * Holds one row of the PUSH table, which has only its generated numeric key.
 */
package com.cynonex.o2o.db.resident;

/**
 * One stored push message row.
 */
public class Push {

    private Long id;

    public Push(Long id) {
        this.id = id;
    }

    public Push() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}

/*
 * Holds one property employee for evaluation: a post from the dictionary, two user records and the
 * thumb counts. Only the counts can be set, so the app can update them on its copy.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A property employee residents can evaluate.
 */
public class EmployeeBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("post")
    private DictBean post;
    /**
     * user is the nested User record with a name; userBase is a full AccountBean. Both come from
     * separate keys.
     */
    @SerializedName("user")
    private User user;
    @SerializedName("userBase")
    private AccountBean userBase;
    @SerializedName("thumbUps")
    private int thumbUps;
    @SerializedName("thumbDowns")
    private int thumbDowns;

    public String getId() {
        return id;
    }

    public DictBean getPost() {
        return post;
    }

    public User getUser() {
        return user;
    }

    public AccountBean getUserBase() {
        return userBase;
    }

    public int getThumbUps() {
        return thumbUps;
    }

    /**
     * The count setters change only this copy; nothing here sends them back to the server.
     */
    public void setThumbUps(int thumbUps) {
        this.thumbUps = thumbUps;
    }

    public int getThumbDowns() {
        return thumbDowns;
    }

    public void setThumbDowns(int thumbDowns) {
        this.thumbDowns = thumbDowns;
    }

    /**
     * The employee's staff record.
     */
    public static class User implements Serializable {
        /**
         * name is the only field read from the staff record.
         */
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}

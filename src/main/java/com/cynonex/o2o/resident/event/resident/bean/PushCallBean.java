/*
 * Holds a pushed door call or unlock notice parsed from JSON. The outer bean has a title and text,
 * and a nested Detail holds the device type, the unlocking account and a thumbnail URL. It has
 * getters only, so all values come from parsing.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A pushed door call or unlock notice.
 */
public class PushCallBean implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    /**
     * Null when the push has no "detail" object, so callers must check it before reading the
     * nested fields.
     */
    @SerializedName("detail")
    private Detail detail;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Detail getDetail() {
        return detail;
    }

    /**
     * The device and the account behind the push.
     */
    public static class Detail implements Serializable {
        @SerializedName("type")
        private DictBean type;
        @SerializedName("unlockUserAccount")
        private String unlockUserAccount;
        @SerializedName("thumbUrl")
        private String thumbUrl;

        public DictBean getType() {
            return type;
        }

        public String getUnlockUserAccount() {
            return unlockUserAccount;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }
    }
}

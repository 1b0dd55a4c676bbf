package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An alarm pushed to the phone.
 */
public class PushAlarmBean implements Serializable {
    @SerializedName("detail")
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    /**
     * Where the alarm went off and its type.
     */
    public static class Detail implements Serializable {
        @SerializedName("area")
        private String area;
        @SerializedName("type")
        private DictBean type;

        public String getArea() {
            return area;
        }

        public DictBean getType() {
            return type;
        }

        // The city and community of the alarm's house, shown above the area.
        @SerializedName("city")
        private String city;
        @SerializedName("community")
        private String community;

        public String getCity() {
            return city;
        }

        public String getCommunity() {
            return community;
        }
    }
}

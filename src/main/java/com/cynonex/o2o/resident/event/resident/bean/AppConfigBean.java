/*
 * Holds the app configuration from the server: a red packet setting and a nested share block.
 * Share holds the web mall domain and one ShareApp per platform. Every class in the chain
 * implements Serializable, so the whole configuration can be passed on as one object.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The app configuration the server hands out.
 */
public class AppConfigBean implements Serializable {
    /**
     * unlockRedPacket is an int that Gson leaves at 0 when the key is absent.
     */
    @SerializedName("unlockRedPacket")
    private int unlockRedPacket;
    @SerializedName("share")
    private Share share;

    public int getUnlockRedPacket() {
        return unlockRedPacket;
    }

    public Share getShare() {
        return share;
    }

    /**
     * Share settings: the web mall domain and the QQ and WeChat app keys.
     */
    public static class Share implements Serializable {
        @SerializedName("webmallDomain")
        private String webmallDomain;
        /**
         * qqShare and wxShare are null when the reply lacks them, so callers check before reading
         * keys.
         */
        @SerializedName("qqShare")
        private ShareApp qqShare;
        @SerializedName("wxShare")
        private ShareApp wxShare;

        public String getWebmallDomain() {
            return webmallDomain;
        }

        public ShareApp getQqShare() {
            return qqShare;
        }

        public ShareApp getWxShare() {
            return wxShare;
        }
    }

    /**
     * The keys of one share platform.
     */
    public static class ShareApp implements Serializable {
        /**
         * The three keys are read only through getters; nothing here sets them after
         * deserialization.
         */
        @SerializedName("appId")
        private String appId;
        @SerializedName("appKey")
        private String appKey;
        @SerializedName("appSecret")
        private String appSecret;

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }
    }
}

/*
 * Holds one service module as Gson reads it from a server reply, with each field bound to the JSON
 * key in its @SerializedName. A field can be renamed freely, but changing a key string breaks the
 * mapping. Besides the empty constructor used for parsing, a five-value constructor builds a
 * module in code.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A service module (feature) of the community, as the butler and smart screens list it.
 */
public class ModuleGroupBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("sn")
    private String sn;
    @SerializedName("icon")
    private String icon;
    @SerializedName("url")
    private String url;
    /**
     * A primitive, so a reply without "sort" leaves 0 rather than null.
     */
    @SerializedName("sort")
    private int sort;
    /**
     * Boxed, unlike enable. A reply without "commend" leaves null, so callers must check for null
     * before unboxing, whereas a missing "enable" simply reads as false.
     */
    @SerializedName("commend")
    private Boolean commend;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("recommend")
    private Boolean recommend;
    /**
     * Boxed as well, so an absent key gives null, not 0.
     */
    @SerializedName("recommendOrder")
    private Long recommendOrder;
    @SerializedName("featuresClass")
    private DictBean featuresClass;

    public ModuleGroupBean() {
    }

    /**
     * Fills only id, name, sn, url and sort. Icon, featuresClass and the boxed flags stay null,
     * and enable stays false.
     */
    public ModuleGroupBean(String id, String name, String sn, String url, int sort) {
        this.id = id;
        this.name = name;
        this.sn = sn;
        this.url = url;
        this.sort = sort;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSort() {
        return sort;
    }

    public Boolean getCommend() {
        return commend;
    }

    public void setCommend(Boolean commend) {
        this.commend = commend;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setRecommend(Boolean recommend) {
        this.recommend = recommend;
    }

    public void setRecommendOrder(Long recommendOrder) {
        this.recommendOrder = recommendOrder;
    }

    public DictBean getFeaturesClass() {
        return featuresClass;
    }

    public void setFeaturesClass(DictBean featuresClass) {
        this.featuresClass = featuresClass;
    }
}

/*
 * Groups album pictures under a folder name; both the name and the picture list are settable.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A folder of the phone's album with its pictures.
 */
public class AlbumFolder implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("imgList")
    private List<AlbumBean> imgList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AlbumBean> getImgList() {
        return imgList;
    }

    /**
     * The setter keeps the given list itself, so later changes to that list show here.
     */
    public void setImgList(List<AlbumBean> imgList) {
        this.imgList = imgList;
    }
}

/*
 * Describes the version check request: the current version code is posted as a string and the
 * reply carries a VersionBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * Description : 获取版本信息事件
 */
public class APKUpdateEvent extends ApiEvent<APKUpdateEvent.Request, APKUpdateEvent.Response> {

    /**
     * The int version code becomes its decimal string, e.g. 37 becomes "37", which is the form the
     * request field holds.
     */
    public static APKUpdateEvent createRequest(long eventId, int versionCode) {
        return new APKUpdateEvent(eventId, versionCode + "");
    }

    private APKUpdateEvent(long eventId, String versionCode) {
        super(eventId);

        this.setRequest(new Request(versionCode));
    }

    public interface Rest {
        @POST("version/app/androidUpdate")
        Observable<Response> createRequest(@Body Request request);
    }


    public class Request {
        @SerializedName("versionCode")
        private String versionCode;

        public Request(String versionCode) {
            this.versionCode = versionCode;
        }

    }

    public class Response extends DataResponse<VersionBean> {
        /**
         * A local flag that starts false and is changed only through setChecked; nothing in this
         * class reads it.
         */
        private boolean isChecked = false;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}

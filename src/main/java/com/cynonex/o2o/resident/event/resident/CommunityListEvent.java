/*
 * Describes a request for the communities of one area, answered either by the server or by a local
 * store. Which factory is called sets fromServer, and isFromServer reports it. Both sources share
 * the same Response: a page of Communitity rows plus a display title that is kept only in memory.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import unnamed.PageResult;
import rx.Observable;

/**
 * 城市（区域）下的小区列表。From the server it lists every community of the area; from the DB only
 * the visited ones.
 */
public class CommunityListEvent extends ApiEvent<CommunityListEvent.Request, CommunityListEvent.Response> {

    /**
     * It is final and set only by the constructor, so an event never changes its source.
     */
    private final boolean fromServer;

    private CommunityListEvent(long eventId, long areaId, boolean fromServer) {
        super(eventId);
        this.fromServer = fromServer;
        setRequest(new Request(areaId));
    }

    public static CommunityListEvent createCommunityListEvent(long eventId, long areaId) {
        return new CommunityListEvent(eventId, areaId, true);
    }

    public static CommunityListEvent createCommunityListFromDBEvent(long eventId, long areaId) {
        return new CommunityListEvent(eventId, areaId, false);
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public interface Rest {
        /**
         * areaId goes as a query parameter; the Request object is not sent as a body here.
         */
        @GET("estate/area/getCommunityList")
        Observable<Response> createCommunityListRequest(@Query("areaId") long areaId);
    }

    public static class Request {
        @SerializedName("areaId")
        private long areaId;

        public Request(long areaId) {
            this.areaId = areaId;
        }

        public long getAreaId() {
            return areaId;
        }
    }

    /**
     * title is the group title a screen gives the list; it is not sent.
     */
    public static class Response extends DataResponse<PageResult<Communitity>> {
        /**
         * Gson skips transient fields, so title is null after parsing until a screen calls
         * setTitle.
         */
        private transient String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A community of the list. Rows restored from the DB may have no lat or lon.
     */
    public static class Communitity implements Serializable {
        /**
         * The class is Serializable, so any field added to it must be serializable too; String and
         * Double are.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("code")
        private String code;
        @SerializedName("name")
        private String name;
        /**
         * Boxed Double allows null for a missing coordinate, so callers must check for null before
         * unboxing.
         */
        @SerializedName("lat")
        private Double lat;
        @SerializedName("lon")
        private Double lon;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLon() {
            return lon;
        }

        public void setLon(Double lon) {
            this.lon = lon;
        }
    }
}

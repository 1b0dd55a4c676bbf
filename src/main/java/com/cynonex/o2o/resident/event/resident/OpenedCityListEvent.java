/*
 * Describes one city-list lookup that can be served from two places. The two factories differ only
 * in the fromServer flag they store on the Request, and whoever handles the event reads
 * isFromServer to choose between Rest.createGetOpenedCityRequest and a local read. The server
 * reply is a GetOpenedCityRespone holding CityInfo entries, and both classes can pass through Java
 * serialization.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import retrofit2.http.GET;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * 已开通城市列表。From the server it lists every opened city; from the DB only the cities the
 * user has visited.
 */
public class OpenedCityListEvent extends ApiEvent<OpenedCityListEvent.Request, OpenedCityListEvent.Response> {

    private OpenedCityListEvent(long eventId, boolean fromServer) {
        super(eventId);
        setRequest(new Request(fromServer));
    }

    public static OpenedCityListEvent createGetOpenedCityEvent(long eventId) {
        return new OpenedCityListEvent(eventId, true);
    }

    public static OpenedCityListEvent createGetOpenedCityFromDBEvent(long eventId) {
        return new OpenedCityListEvent(eventId, false);
    }

    public interface Rest {
        @GET("estate/area/getOpenedCityList")
        Observable<Response> createGetOpenedCityRequest();
    }

    public static class Request {
        /**
         * This flag is never sent, because the GET takes no parameters; it only steers whoever
         * handles the event.
         */
        private boolean fromServer;

        public Request(boolean fromServer) {
            this.fromServer = fromServer;
        }

        public boolean isFromServer() {
            return fromServer;
        }
    }

    public static class Response extends DataResponse<GetOpenedCityRespone> {
    }

    /**
     * The city list. name is the group title a screen gives the list; it is not sent.
     */
    public static class GetOpenedCityRespone implements Serializable {
        @SerializedName("cityList")
        private List<CityInfo> cityList;

        /**
         * transient keeps name out of both Gson output and Java serialization. After either round
         * trip it is null until setName is called again.
         */
        private transient String name;

        public List<CityInfo> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityInfo> cityList) {
            this.cityList = cityList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class CityInfo implements Serializable {
        /**
         * An id missing from the JSON stays at the long default of 0.
         */
        @SerializedName("id")
        private long id;
        @SerializedName("name")
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

/*
 * Packs a chosen city and community into a request. create passes all five values to the private
 * constructor, which builds an inner Request and attaches it. Each Request field carries a
 * @SerializedName equal to its own name, so the JSON keys stay fixed even if a field is renamed.
 * The Response class declares no members, so no payload type is tied to this event.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import unnamed.ApiEvent;

public class CityAcceseEvent extends ApiEvent<CityAcceseEvent.Request, CityAcceseEvent.Response> {

    public static CityAcceseEvent create(long eventId, long cityId, String communityCode, String communityName, String communityId) {
        return new CityAcceseEvent(eventId, cityId, communityCode, communityName, communityId);
    }

    private CityAcceseEvent(long eventId, long cityId, String communityCode, String communityName, String communityId) {
        super(eventId);
        setRequest(new Request(cityId, communityCode,communityName, communityId));
    }

    /**
     * Request is an inner, non-static class, so it can only be instantiated through an event
     * instance, as the constructor does.
     */
    public class Request {
        /**
         * cityId is a primitive long, so it can never be null in the body, unlike the three String
         * fields.
         */
        @SerializedName("cityId")
        private long cityId;
        @SerializedName("communityCode")
        private String communityCode;
        @SerializedName("communityName")
        private String communityName;
        @SerializedName("communityId")
        private String communityId;

        public Request(long cityId, String communityCode, String communityName, String communityId) {
            this.cityId = cityId;
            this.communityCode = communityCode;
            this.communityName = communityName;
            this.communityId = communityId;
        }

        public long getCityId() {
            return cityId;
        }

        public void setCityId(long cityId) {
            this.cityId = cityId;
        }

        public String getCommunityCode() {
            return communityCode;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCommunityCode(String communityCode) {
            this.communityCode = communityCode;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }
    }



    public class Response {

    }
}

/*
 * Builds visitor wave requests for device/wave/create. The factories always set type to visitor
 * and add a cache path plus, depending on the factory, nothing more, a count and expiry time, or a
 * resource url. Only type, count and expiredTime reach the JSON body, because cachePath and url
 * are transient. fromServer is true for the first two factories and chosen by the caller for the
 * third. createResponse attaches a WaveBean in the same Response shape the Rest call returns.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

public class InvitationCreateEvent
        extends ApiEvent<InvitationCreateEvent.Request, InvitationCreateEvent.Response> {
    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    /**
     * Public with a default of true, but every constructor overwrites it through setFromServer.
     * Code can also change it later, either directly or through the setter.
     */
    public boolean fromServer = true;

    private InvitationCreateEvent(long eventId, String type, String cachePath, boolean fromServer) {
        super(eventId);
        setRequest(new Request(type, cachePath));
        setFromServer(fromServer);
    }

    /**
     * Takes cachePath before url but passes them to Request in the order type, url, cachePath,
     * which matches that Request constructor. Swapping them here would silently mix up the two
     * strings, since both are Strings.
     */
    private InvitationCreateEvent(long eventId, String type, String cachePath, String url, boolean fromServer) {
        super(eventId);
        setRequest(new Request(type, url, cachePath));
        setFromServer(fromServer);
    }

    /**
     * Used only by getVisitorWaveWithCountTime. It is the one path that fills count and
     * expiredTime, so only events built this way send those fields.
     */
    private InvitationCreateEvent(long eventId, String type, Integer count, Long expiredTime, String cachePath, boolean fromServer) {
        super(eventId);
        setRequest(new Request(type, count, expiredTime, cachePath));
        setFromServer(fromServer);
    }

    /**
     * OWNER is read only by Request.isOwner. Every factory here passes VISTER, so isOwner returns
     * false for events they build unless the type is changed later.
     */
    public static final String OWNER = "owner";
    public static final String VISTER = "visitor";

    public class Request {
        @SerializedName("type")
        private String type;
        /**
         * Left null by the two shorter Request constructors. Gson omits null fields by default, so
         * those bodies contain only type.
         */
        private Integer count;
        private Long expiredTime;

        /**
         * Marked transient, so Gson skips these fields. They travel with the event but never
         * appear in the POST body.
         */
        private transient String cachePath;
        private transient String url;//资源地址

        public Request(String type, String cachePath) {
            this.type = type;
            this.cachePath = cachePath;
        }

        public Request(String type, Integer count, Long expiredTime, String cachePath) {
            this.type = type;
            this.count = count;
            this.expiredTime = expiredTime;
            this.cachePath = cachePath;
        }

        public Request(String type, String url, String cachePath) {
            this.type = type;
            this.cachePath = cachePath;
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCachePath() {
            return cachePath;
        }

        public Long getExpiredTime() {
            return expiredTime;
        }

        public void setCachePath(String cachePath) {
            this.cachePath = cachePath;
        }


        /**
         * Null-safe: a missing type gives false instead of throwing. The match is exact and
         * case-sensitive, so "Owner" is not an owner.
         */
        public boolean isOwner() {
            if (type == null) return false;
            return type.equals(OWNER);
        }

    }

    public class Response extends DataResponse<WaveBean> {
    }

    /**
     * fromServer is fixed to true, and the body is {"type":"visitor"}, because count and
     * expiredTime stay null.
     */
    public static InvitationCreateEvent getVisitorWave(long eventId, String cachePath) {
        return new InvitationCreateEvent(eventId, VISTER, cachePath, true);
    }

    /**
     * Example: count 3 with an expiredTime gives the body
     * {"type":"visitor","count":3,"expiredTime":...}, while cachePath stays local.
     */
    public static InvitationCreateEvent getVisitorWaveWithCountTime(long eventId, String cachePath,
                                                                    Integer count, Long expiredTime) {
        return new InvitationCreateEvent(eventId, VISTER, count, expiredTime,
                cachePath, true);
    }

    /**
     * Only this factory lets the caller set fromServer. The url and cachePath are kept on the
     * Request but are never serialized.
     */
    public static InvitationCreateEvent getVisitorWaveResource(long eventId, String url,
                                                               String cachePath,
                                                               boolean fromServer
    ) {
        return new InvitationCreateEvent(eventId, VISTER, cachePath, url, fromServer);
    }


    /**
     * Sets ret to 0 and stores the bean as the payload. A null bean is stored as is.
     */
    public void createResponse(WaveBean data) {
        Response response = new Response();
        response.setRet(0);
        response.setResult(data);
        setResponse(response);
    }

    public interface Rest {
        @POST("device/wave/create")
        Observable<InvitationCreateEvent.Response> createRequest(@Body InvitationCreateEvent.Request body);
    }
}

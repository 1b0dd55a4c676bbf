/*
 * Requests bluetooth key wave data of the owner or face type and carries the path where it is
 * cached locally. Factories fix the type, keep the cache path in the Request and set fromServer,
 * which defaults to true. createResponse can fill the response from a WaveBean held locally.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * Description : 获取蓝牙钥匙频率
 */
public class AccountOneKeyEvent extends ApiEvent<AccountOneKeyEvent.Request, AccountOneKeyEvent.Response> {
    /**
     * Type values sent under the key type; isOwner and isAddFace compare against them.
     */
    public static final String OWNER = "owner";
    public static final String FACE = "face";
    public static final String VISTER = "visitor";
    // 区分蓝牙加载的是缓存还是网络
    public boolean fromServer = true;

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    /**
     * The two-argument factories default fromServer to true.
     */
    public static AccountOneKeyEvent getOwnerWave(long eventId, String cachePath) {
        return new AccountOneKeyEvent(eventId, OWNER, cachePath, true);
    }

    public static AccountOneKeyEvent getOwnerWave(long eventId, String cachePath, boolean fromServer) {
        return new AccountOneKeyEvent(eventId, OWNER, cachePath, fromServer);
    }

    public static AccountOneKeyEvent getAddFaceWave(long eventId, String cachePath) {
        return new AccountOneKeyEvent(eventId, FACE, cachePath, true);
    }

    public static AccountOneKeyEvent getAddFaceWave(long eventId, String cachePath, boolean fromServer) {
        return new AccountOneKeyEvent(eventId, FACE, cachePath, fromServer);
    }
    private AccountOneKeyEvent(long eventId, String type, String cachePath, String url, boolean fromServer) {
        super(eventId);
        this.setRequest(new Request(type, url, cachePath));
        setFromServer(fromServer);
    }
    private AccountOneKeyEvent(long eventId, String type, String cachePath, boolean fromServer) {
        super(eventId);
        this.setRequest(new Request(type, cachePath));
        setFromServer(fromServer);
    }

    /**
     * Builds the response locally with ret 0 and the given WaveBean, without a network call.
     */
    public void createResponse(WaveBean waveBean) {
        Response response = new Response();
        response.setRet(0);
        response.setResult(waveBean);
        setResponse(response);
    }

    public interface Rest {
        @POST("device/wave/create")
        Observable<Response> createRequest(@Body Request request);
    }

    public class Request {

        @SerializedName("type")
        private String type;

        /**
         * Marked transient, so Gson leaves it out of the request body; it is a local value for the
         * caller only.
         */
        private transient String cachePath;

        public Request(String type, String cachePath) {
            this.type = type;
            this.cachePath = cachePath;
        }

        public Request(String type, String url, String cachePath) {
            this.type = type;
            this.cachePath = cachePath;
        }

        public String getCachePath() {
            return cachePath;
        }

        public void setCachePath(String cachePath) {
            this.cachePath = cachePath;
        }

        public boolean isOwner() {
            // A null type gives false instead of throwing.
            return type == null ? false : type.equals(OWNER);
        }

        /**
         * Calling equals on the constant makes a null type give false as well.
         */
        public boolean isAddFace() {
            return FACE.equals(type);
        }
    }

    public class Response extends DataResponse<WaveBean> {

    }
}

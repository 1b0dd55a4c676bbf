package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.WebUpdateBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.ApiEvent;
import unnamed.DataResponse;
import rx.Observable;

/**
 * Description : 检查网页内容（www）更新。Sends the local web content version; each package the
 * reply flags for update (flag 2) is downloaded and unzipped into the save path.
 */
public class WebContentUpdateEvent extends ApiEvent<WebContentUpdateEvent.Request, WebContentUpdateEvent.Response> {

    /**
     * @param version  本地网页版本（version.txt 的内容）
     * @param savePath 网页目录，以分隔符结尾
     */
    public static WebContentUpdateEvent createRequest(long eventId, String version, String savePath) {
        return new WebContentUpdateEvent(eventId, version, savePath);
    }

    private WebContentUpdateEvent(long eventId, String version, String savePath) {
        super(eventId);
        setRequest(new Request(version, savePath));
    }

    public interface Rest {
        @POST("version/web/checkUpdate")
        Observable<Response> createRequest(@Body Request request);
    }

    /**
     * Only the version is sent; the save path stays on the phone.
     */
    public static class Request {
        @SerializedName("version")
        private String version;
        private transient String savePath;

        public Request(String version, String savePath) {
            this.version = version;
            this.savePath = savePath;
        }

        public String getSavePath() {
            return savePath;
        }
    }

    public static class Response extends DataResponse<List<WebUpdateBean>> {
    }
}

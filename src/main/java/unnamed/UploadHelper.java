package unnamed;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;

import java.io.IOException;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * What a Qiniu upload needs from the app's server: an upload token (asked for with the login
 * token), a fresh key per file, the upload host and the address an uploaded key is served from.
 * The upload host is the server at AppConfig.serverUrl itself; an uploaded key k is served at
 * serverUrl + "files/" + k.
 */
public final class UploadHelper {

    /** The server's upload token: GET upload/token answers {"ret":0,"result":"<Qiniu token>"}. */
    public interface Rest {
        @GET("upload/token")
        Call<DataResponse<String>> getUploadToken();
    }

    private UploadHelper() {
    }

    /**
     * Asks the server for an upload token; blocks, so call it off the main thread. Null when the
     * server could not be reached or refused.
     */
    public static String getUploadToken() {
        try {
            Response<DataResponse<String>> response =
                    BaseBusiness.getRetrofit().create(Rest.class).getUploadToken().execute();
            DataResponse<String> body = response.body();
            if (response.isSuccessful() && body != null && body.isSuccess()) {
                return body.getResult();
            }
            Log2.error("upload token refused: " + response.code()
                    + (body == null ? "" : " " + body.getErrorCode()));
        } catch (IOException | RuntimeException e) {
            Log2.error("upload token failed: " + e);
        }
        return null;
    }

    /** A new, unique key to store one file under. */
    public static String newFileKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Where the uploaded key is served. */
    public static String getFileUrl(String key) {
        return serverUrl() + "files/" + key;
    }

    /**
     * The upload host as Qiniu wants it, without scheme and trailing "/":
     * "http://127.0.0.1:8080/" gives "127.0.0.1:8080".
     */
    public static String getUploadHost() {
        String host = serverUrl();
        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /** True when the server is reached over https. */
    public static boolean isHttps() {
        return serverUrl().startsWith("https://");
    }

    private static String serverUrl() {
        String url = AppConfig.serverUrl;
        return url.endsWith("/") ? url : url + "/";
    }
}

// Stand-in for the app's backend: the face unlock paths of the in-memory StubServer. An account
// keeps the face pictures the door units compare against: made once (create), replaced later
// (update), read back (getFace). Every picture must be a file uploaded to this server.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

public final class FaceRoutes {

    private final StubServer s;
    private final Map<String, List<String>> faces = new HashMap<>();   // phone -> picture addresses

    private FaceRoutes(StubServer s) {
        this.s = s;
    }

    public static FaceRoutes of(StubServer s) {
        return s.state(FaceRoutes.class, () -> new FaceRoutes(s));
    }

    static void install(StubServer s) {
        FaceRoutes f = of(s);
        // the account's face pictures; an empty list when it has none yet
        s.route("GET", "device/face/getFace", r -> {
            List<String> urls = f.faces.get(RouteSupport.phone(s, r));
            return f.bean(urls == null ? new ArrayList<>() : urls);
        });
        s.route("POST", "device/face/create", r -> {
            String phone = RouteSupport.phone(s, r);
            if (f.faces.containsKey(phone)) throw new Fail("WS_FACE_1", "face already entered");
            List<String> urls = f.pictures(r);
            f.faces.put(phone, urls);
            return f.bean(urls);
        });
        s.route("POST", "device/face/update", r -> {
            String phone = RouteSupport.phone(s, r);
            if (!f.faces.containsKey(phone)) throw new Fail("WS_FACE_2", "no face entered yet");
            List<String> urls = f.pictures(r);
            f.faces.put(phone, urls);
            return f.bean(urls);
        });
    }

    /** The request's urlList: at least one picture, each one uploaded here (served under files/). */
    private List<String> pictures(Req r) {
        JsonElement e = r.body.get("urlList");
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) throw new Fail("WS_SYS_2", "missing parameter: urlList");
        List<String> urls = new ArrayList<>();
        String prefix = s.getUrl() + "files/";
        for (JsonElement u : e.getAsJsonArray()) {
            String url = u.isJsonNull() ? "" : u.getAsString();
            String key = url.startsWith(prefix) ? java.net.URLDecoder.decode(url.substring(prefix.length()), StandardCharsets.UTF_8) : null;
            if (key == null || !s.files.containsKey(key)) throw new Fail("WS_FACE_3", "picture not uploaded: " + url);
            urls.add(url);
        }
        return urls;
    }

    /** The FaceUnlockFaceBean shape. */
    private JsonObject bean(List<String> urls) {
        JsonArray list = new JsonArray();
        for (String u : urls) list.add(u);
        return obj("urlList", list);
    }

    // ------------------------------------------------------------------ test hooks

    /** The account's face pictures (empty when none entered). */
    public List<String> faceUrls(String phone) {
        synchronized (s) {
            List<String> urls = faces.get(phone);
            return urls == null ? new ArrayList<>() : new ArrayList<>(urls);
        }
    }
}

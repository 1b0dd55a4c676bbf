// Stand-in for the app's backend: the app information paths of the in-memory StubServer (app
// config, the newest app version and its download, the feature modules of a community).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer.Fail;

import static stubs.server.StubServer.obj;

final class InfoRoutes {

    private InfoRoutes() {
    }

    static void install(StubServer s) {
        seed(s);
        s.route("GET", "appInfo/resident/androidInfo", r -> config(s));
        // a Qiniu-shaped upload token (access key, signature, encoded put policy) for a user
        s.route("GET", "upload/token", r -> {
            s.user(r);
            String policy = "{\"scope\":\"resident\",\"deadline\":"
                    + (System.currentTimeMillis() / 1000 + 3600) + "}";
            return "stub:" + java.util.UUID.randomUUID() + ":" + java.util.Base64.getUrlEncoder()
                    .encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        });
        s.route("GET", "appInfo/weiju2/androidInfo", r -> config(s));
        // the newest version when the caller's versionCode is lower, else "no update"
        s.route("POST", "version/app/androidUpdate", r -> {
            int have = r.num("versionCode", 0);
            if (s.latestVersion == null || s.latestVersion.get("versionCode").getAsInt() <= have) {
                throw new Fail("WS_VERSION_11023", "already the newest version");
            }
            JsonObject v = s.latestVersion.deepCopy();
            v.addProperty("url", s.getUrl() + "files/" + v.get("url").getAsString());
            return v;
        });
        // modules of a community, filtered by commend / featuresClass when given
        s.route("GET", "appInfo/features/getList", r -> {
            String commend = r.str("commend"), group = r.str("featuresClass");
            boolean hide = "true".equals(r.str("hide"));
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject m : s.modules) {
                if (commend != null && !commend.isEmpty() && m.get("commend").getAsBoolean() != Boolean.parseBoolean(commend)) continue;
                if (group != null && !group.isEmpty() && !m.getAsJsonObject("featuresClass").get("id").getAsString().equals(group)) continue;
                if (hide && !m.get("enable").getAsBoolean()) continue;
                list.add(m.deepCopy());
            }
            return list;
        });
    }

    private static JsonObject config(StubServer s) {
        return obj("unlockRedPacket", 0,
                "share", obj("webmallDomain", s.getUrl() + "mall/",
                        "qqShare", obj("appId", "1000000001", "appKey", "stub-qq-key"),
                        "wxShare", obj("appId", "wx0000000000000001", "appSecret", "stub-wx-secret")));
    }

    static JsonObject version(StubServer s, int code, String name, String notes, boolean force) {
        String key = "apk/resident-" + code + ".apk";
        s.files.put(key, ("stand-in apk " + name).getBytes(StandardCharsets.UTF_8));
        String now = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return obj("versionCode", code, "versionName", name, "title", "版本 " + name, "notes", notes,
                "forceUpdate", force, "url", key, "releaseTime", now, "updateTime", now);
    }

    private static void seed(StubServer s) {
        s.latestVersion = version(s, 1, "1.0", "首个版本", false);
        Object[][] rows = {
                {"1", "社区公告", "1001", 1L, "物业服务", true}, {"2", "物业缴费", "1002", 1L, "物业服务", true},
                {"3", "报事报修", "1003", 1L, "物业服务", true}, {"4", "投诉建议", "1004", 1L, "物业服务", false},
                {"7", "报警记录", "2003", 6L, "智能家居", true}, {"9", "防区设置", "2005", 6L, "智能家居", false},
                {"11", "声波邀请", "3001", 6L, "智能家居", true}, {"10", "亲情相册", "2006", 6L, "智能家居", false},
                {"23", "智能家居", "3004", 6L, "智能家居", true}, {"32", "停车道闸", "6009", 6L, "智能家居", false},
                {"34", "智能收件箱", "6011", 6L, "智能家居", false}};
        int sort = 1;
        for (Object[] m : rows) {
            s.modules.add(obj("id", m[0], "name", m[1], "sn", m[2], "sort", sort++, "commend", m[5], "enable", true,
                    "icon", null, "url", null, "featuresClass", obj("id", m[3], "name", m[4])));
        }
    }
}

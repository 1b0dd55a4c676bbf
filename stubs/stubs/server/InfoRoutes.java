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
                JsonObject v = m.deepCopy();
                if (RouteSupport.str(m, "url") != null) v.addProperty("url", s.getUrl() + "files/" + RouteSupport.str(m, "url"));
                list.add(v);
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
        // every module code the app opens, once, under the group (feature class) its tabs show it
        // in ("*": recommended); the smart tab shows group 6. A web module (7001 to 7008) opens its
        // page, served under files/ (the community tab leaves it out: the app has no icon for it).
        String[][] groups = {
                {"1", "物业服务", "1001 社区公告*", "1002 物业缴费*", "1003 报事报修*", "1004 投诉建议", "1009 人脸识别"},
                {"2", "安全记录", "2001 到访记录", "2002 访客记录", "2004 视频监控"},
                {"3", "便民服务", "3002 社区评价", "3003 电梯预约", "6002 房屋租售", "6003 便民黄页", "6004 社区活动", "6005 照片广场",
                        "6008 保洁预约", "6012 失物招领", "6013 健康监测", "6020 代办服务", "6021 政务公告", "6022 办事指南",
                        "6024 社保查询", "6025 社区直播", "7001 家政服务", "7002 社区商城", "7003 快递代收", "7004 社区医疗",
                        "7005 社区教育", "7006 养老服务", "7007 社区团购", "7008 周边美食"},
                {"6", "智能家居", "2003 报警记录*", "2005 防区设置", "3001 声波邀请*", "2006 亲情相册", "3004 智能家居*", "6009 停车道闸",
                        "6011 智能收件箱"}};
        int sort = 1;
        for (String[] g : groups) {
            for (int i = 2; i < g.length; i++) {
                String sn = g[i].substring(0, 4), name = g[i].substring(5).replace("*", "");
                String url = sn.startsWith("7") ? "h5/module/" + sn + ".html" : null;
                if (url != null) s.files.put(url, ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                s.modules.add(obj("id", sn, "name", name, "sn", sn, "sort", sort++, "commend", g[i].endsWith("*"), "enable", true,
                        "icon", null, "url", url, "featuresClass", obj("id", Long.parseLong(g[0]), "name", g[1])));
            }
        }
    }
}

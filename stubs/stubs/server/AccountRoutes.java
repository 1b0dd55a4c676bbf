// Stand-in for the app's backend: the account paths of the in-memory StubServer (picture and SMS
// verify codes, register, login, auto login, logout, user info, password update and reset,
// third-party login and binding).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Raw;
import stubs.server.StubServer.Req;

import static stubs.server.RouteSupport.str;
import static stubs.server.StubServer.obj;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void install(StubServer s) {
        // picture code: a PNG of fresh digits; the server remembers the last one drawn
        s.route("GET", "custom/verify/getPic", r -> {
            s.imgCode = s.digits(Math.max(1, Math.min(8, r.num("len", 4))));
            return new Raw(200, "image/png", StubServer.codePicture(s.imgCode, r.num("width", 100), r.num("height", 40)));
        });
        s.route("POST", "custom/verify/checkPic", r -> {
            s.checkImgCode(r.str("code"));
            return null;
        });
        // SMS code: needs the picture code; type "0" (register) wants a new phone, "1" (forgotten password) a known one
        s.route("POST", "role/base/sendVerifyCode", r -> {
            String phone = phone(r);
            s.checkImgCode(r.str("code"));
            String type = r.str("type") == null ? "0" : r.str("type");
            if ("0".equals(type) && s.users.containsKey(phone)) throw new Fail("WS_AUTH_1005", "account exists");
            if ("1".equals(type) && !s.users.containsKey(phone)) throw new Fail("WS_AUTH_1007", "account does not exist");
            s.imgCode = null; // a picture code serves one SMS
            s.issueSmsCode(phone, type);
            return null;
        });
        s.route("POST", "role/user/register", r -> {
            String phone = phone(r);
            String password = r.need("password");
            if (s.users.containsKey(phone)) throw new Fail("WS_AUTH_1005", "account exists");
            s.useSmsCode(phone, r.str("verifyCode"));
            JsonObject u = obj("id", s.newId("u"), "phone", phone, "password", password, "nick", phone, "gender", 0);
            for (String p : PLATFORMS) u.add(p, new JsonArray());
            s.users.put(phone, u);
            return login(s, u, s.newToken(phone));
        });
        s.route("POST", "role/user/login", r -> {
            String phone = phone(r);
            JsonObject u = s.users.get(phone);
            if (u == null) throw new Fail("WS_AUTH_1007", "account does not exist");
            if (!u.get("password").getAsString().equals(r.str("password"))) throw new Fail("WS_AUTH_1003", "password wrong");
            return login(s, u, s.newToken(phone));
        });
        // auto login: the stored token stands for the password
        s.route("POST", "estate/auto_login", r -> login(s, s.user(r), r.token));
        s.route("POST", "estate/logout", r -> {
            s.user(r);
            s.tokens.remove(r.token);
            return null;
        });
        s.route("GET", "role/base/getUserInfo", r -> userInfo(s.user(r)));
        // only the fields sent are changed (the app sends either nick or avatar)
        s.route("POST", "role/base/improveUserInfo", r -> {
            JsonObject u = s.user(r);
            for (String f : new String[]{"nick", "avatar"}) {
                if (r.str(f) != null) u.addProperty(f, r.str(f));
            }
            return userInfo(u);
        });
        s.route("POST", "role/base/updatePassword", r -> {
            JsonObject u = s.user(r);
            String newPwd = r.need("newPassword");
            if (!u.get("password").getAsString().equals(r.str("oldPassword"))) throw new Fail("WS_AUTH_1003", "password wrong");
            u.addProperty("password", newPwd);
            return "ok";
        });
        // forgotten password: phone + SMS code set a new password
        s.route("POST", "role/user/resetPassword", r -> {
            String phone = phone(r);
            String password = r.need("password");
            JsonObject u = s.users.get(phone);
            if (u == null) throw new Fail("WS_AUTH_1007", "account does not exist");
            s.useSmsCode(phone, r.str("verifyCode"));
            u.addProperty("password", password);
            return "ok";
        });
        // identity key -> identity of a third-party login that found no account, for the bind that follows
        Map<String, JsonObject> attempts = new HashMap<>();
        s.route("POST", "role/user/qqLogin", r -> thirdPartLogin(s, r, "qq", attempts));
        s.route("POST", "role/user/wechatLogin", r -> thirdPartLogin(s, r, "wx", attempts));
        s.route("POST", "role/user/sinaLogin", r -> thirdPartLogin(s, r, "sina", attempts));
        s.route("POST", "role/user/bindQQ", r -> bind(s, r, "qq", attempts));
        s.route("POST", "role/user/bindWechat", r -> bind(s, r, "wx", attempts));
        s.route("POST", "role/user/unbindQQ", r -> unbind(s, r, "qq"));
        s.route("POST", "role/user/unbindWechat", r -> unbind(s, r, "wx"));
    }

    /** Platform lists of an account record: QQ and WeChat (shown in AccountBean), Sina (login only). */
    static final String[] PLATFORMS = {"qq", "wx", "sina"};

    /**
     * Third-party login: an identity bound to an account logs it in; with userId (sent by a
     * logged-in resident) the identity is bound to the account of the request's token first;
     * otherwise the reply is an account without phone whose info list holds the identity, for the
     * bind screen.
     */
    private static Object thirdPartLogin(StubServer s, Req r, String platform, Map<String, JsonObject> attempts) {
        JsonObject info = identity(r, platform);
        String key = identityKey(info);
        if (key == null) throw new Fail("WS_SYS_2", "missing openId/unionId");
        JsonObject owner = owner(s, platform, key);
        String userId = r.str("userId");
        if (owner == null && userId != null && !userId.isEmpty()) {
            owner = s.user(r);
            owner.getAsJsonArray(platform).add(info);
        }
        if (owner != null) return login(s, owner, s.newToken(str(owner, "phone")));
        JsonObject guest = obj("nick", str(info, "nickName"), "avatar", str(info, "headimgurl"), "gender", 0, "openid", str(info, "openId"));
        for (String p : PLATFORMS) guest.add(p, new JsonArray());
        JsonObject pending = info.deepCopy();
        pending.addProperty("isBind", false);
        guest.getAsJsonArray(platform).add(pending);
        attempts.put(key, info);
        return obj("userInfo", userInfo(guest), "token", null);
    }

    /**
     * Binds an identity to the account of phone, proven by the SMS code; answers a login. What the
     * bind request leaves out (the app id) comes from the login attempt of that identity.
     */
    private static Object bind(StubServer s, Req r, String platform, Map<String, JsonObject> attempts) {
        String phone = phone(r);
        JsonObject u = s.users.get(phone);
        if (u == null) throw new Fail("WS_AUTH_1007", "account does not exist");
        JsonObject info = identity(r, platform);
        String key = identityKey(info);
        if (key == null) throw new Fail("WS_SYS_2", "missing openId/unionId");
        JsonObject tried = attempts.get(key);
        if (tried != null) {
            for (String f : tried.keySet()) if (info.get(f) == null || info.get(f).isJsonNull()) info.add(f, tried.get(f));
        }
        JsonObject owner = owner(s, platform, key);
        if (owner != null && owner != u) throw new Fail("WS_SYS_14", "identity bound to another account");
        s.useSmsCode(phone, r.str("verifyCode"));
        attempts.remove(key);
        if (owner == null) u.getAsJsonArray(platform).add(info);
        return login(s, u, s.newToken(phone));
    }

    /** Removes an identity from the logged-in account; the token stays valid. */
    private static Object unbind(StubServer s, Req r, String platform) {
        JsonObject u = s.user(r);
        String key = identityKey(identity(r, platform));
        JsonArray list = u.getAsJsonArray(platform);
        for (int i = 0; i < list.size(); i++) {
            if (key != null && key.equals(identityKey(list.get(i).getAsJsonObject()))) {
                list.remove(i);
                return login(s, u, r.token);
            }
        }
        throw new Fail("WS_SYS_15", "identity not bound");
    }

    /** The ThirdPartyInfoBean shape of the identity a request names. */
    private static JsonObject identity(Req r, String platform) {
        return obj("appId", r.str("appId"), "appName", platform.equals("qq") ? "QQ" : platform.equals("wx") ? "Wechat" : "SinaWeibo",
                "openId", r.str("openId"), "unionId", r.str("unionId"), "nickName", r.str("nickName"),
                "sex", r.str("sex"), "headimgurl", r.str("headimgurl"), "isBind", true);
    }

    /** unionId when there is one, else openId. */
    private static String identityKey(JsonObject info) {
        String k = str(info, "unionId");
        if (k == null || k.isEmpty()) k = str(info, "openId");
        return k == null || k.isEmpty() ? null : k;
    }

    private static JsonObject owner(StubServer s, String platform, String key) {
        for (JsonObject u : s.users.values()) {
            for (JsonElement e : u.getAsJsonArray(platform)) {
                if (key.equals(identityKey(e.getAsJsonObject()))) return u;
            }
        }
        return null;
    }

    static String phone(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("WS_SYS_2", "phone number invalid");
        return phone;
    }

    /** The login result: {"userInfo": AccountBean, "token"}. */
    static JsonObject login(StubServer s, JsonObject u, String token) {
        return obj("userInfo", userInfo(u), "token", token);
    }

    /** The AccountBean shape of an account record. */
    static JsonObject userInfo(JsonObject u) {
        JsonArray qq = u.getAsJsonArray("qq"), wx = u.getAsJsonArray("wx");
        JsonObject b = obj("phoneNum", str(u, "phone"), "nick", str(u, "nick"),
                "avatar", str(u, "avatar"), "gender", u.get("gender").getAsInt(), "openid", str(u, "openid"),
                "bindQQ", bound(qq), "bindWechat", bound(wx));
        b.add("qqInfoList", qq.deepCopy());
        b.add("wxInfoList", wx.deepCopy());
        return b;
    }

    private static boolean bound(JsonArray list) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("isBind").getAsBoolean()) return true;
        return false;
    }
}

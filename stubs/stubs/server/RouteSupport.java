// Stand-in for the app's backend: shared bits of the route files of the in-memory StubServer: the caller's
// account and logged-in house, time strings, request numbers, the public view of an account.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

final class RouteSupport {

    private RouteSupport() {
    }

    /** The account's IM / comment identity: its user id. */
    static String openid(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** The AccountBean shape other users see of an account. */
    static JsonObject publicUser(JsonObject user) {
        return obj("openid", openid(user), "nick", str(user, "nick"), "avatar", str(user, "avatar"),
                "gender", user.get("gender") == null ? 0 : user.get("gender").getAsInt());
    }

    /** The phone of the request's account; fails when not logged in. */
    static String phone(StubServer s, Req r) {
        return s.user(r).get("phone").getAsString();
    }

    /** The id of the apartment the account is logged in to; fails when there is none. */
    static String house(StubServer s, Req r) {
        String id = s.currentHouse.get(phone(s, r));
        if (id == null) throw new Fail("WS_DEVICE_6001", "no logged-in house");
        return id;
    }

    /** The ids of the apartments bound to an account. */
    static List<String> houses(StubServer s, String phone) {
        List<String> ids = s.bindings.get(phone);
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    /** The bound apartment of the phone whose construction id, without "-", is the given one (each flat has its own). */
    static String houseOf(StubServer s, String phone, String construction) {
        for (String id : houses(s, phone)) {
            JsonObject h = s.apartments.get(id);
            if (h != null && h.getAsJsonObject("construction").get("id").getAsString().replace("-", "").equals(construction.replace("-", ""))) {
                return id;
            }
        }
        return null;
    }

    /** The server's time string, "yyyy-MM-dd HH:mm:ss", of epoch milliseconds. */
    static String time(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    static JsonObject dict(int id, String name) {
        return obj("id", id, "name", name);
    }

    static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A number field of the request; fails when it is not a number. */
    static long longNum(Req r, String key, long def) {
        String v = r.str(key);
        try {
            return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail("WS_SYS_2", "bad number: " + key);
        }
    }

    static double decimal(Req r, String key, double def) {
        String v = r.str(key);
        try {
            return v == null || v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail("WS_SYS_2", "bad number: " + key);
        }
    }
}

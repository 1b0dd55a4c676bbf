// Stand-in for the app's backend: the security alarm and arming paths of the in-memory StubServer.
// Alarms belong to an apartment (the seeded apartments start with two each; a test raises more
// with raiseAlarm); they are listed by time range, newest first, and dealt with (done or ignored,
// which also marks them read). Each apartment has an arming mode that is set (a password given
// must be the account's login password) and read back.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Fail;

import static stubs.server.StubServer.obj;

public final class AlarmRoutes {

    private static final String[] TYPES = {"", "红外报警", "门磁报警", "烟雾报警", "燃气泄漏", "紧急求助"};
    private static final String[] MODES = {"撤防", "在家布防", "离家布防"};

    private final StubServer s;
    private final Map<String, JsonObject> alarms = new LinkedHashMap<>();   // alarm id -> record (with houseId, alarmMillis)
    private final Map<String, Integer> modes = new HashMap<>();             // apartment id -> arming mode

    private AlarmRoutes(StubServer s) {
        this.s = s;
    }

    public static AlarmRoutes of(StubServer s) {
        return s.state(AlarmRoutes.class, () -> new AlarmRoutes(s));
    }

    static void install(StubServer s) {
        AlarmRoutes a = of(s);
        long now = System.currentTimeMillis();
        for (String house : new ArrayList<>(s.apartments.keySet())) {
            a.raise(house, 3, "厨房", now - 26 * 3600 * 1000L);
            a.raise(house, 2, "大门", now - 2 * 3600 * 1000L);
        }
        // startTime / endTime in epoch seconds (both > 0 to filter); "number" is the page, "size" its size
        s.route("GET", "device/alarm/getRecord", r -> {
            String house = RouteSupport.house(s, r);
            long start = RouteSupport.longNum(r, "startTime", 0) * 1000, end = RouteSupport.longNum(r, "endTime", 0) * 1000;
            List<JsonElement> list = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>(a.alarms.values());
            all.sort((x, y) -> Long.compare(y.get("alarmMillis").getAsLong(), x.get("alarmMillis").getAsLong()));
            for (JsonObject o : all) {
                long t = o.get("alarmMillis").getAsLong();
                if (!o.get("houseId").getAsString().equals(house)) continue;
                if (start > 0 && end > 0 && (t < start || t > end)) continue;
                list.add(record(o));
            }
            return StubServer.page(list, r.num("number", 1), r.num("size", 0));
        });
        // dealmethod 1 = done, 2 = ignored; an alarm is dealt with once
        s.route("POST", "estate/alarmdeal", r -> {
            String house = RouteSupport.house(s, r);
            JsonObject o = a.alarms.get(String.valueOf(RouteSupport.longNum(r, "alarm_id", -1)));
            if (o == null || !o.get("houseId").getAsString().equals(house)) throw new Fail("WS_DEVICE_7001", "alarm not found");
            int method = r.num("dealmethod", 0);
            if (method != 1 && method != 2) throw new Fail("WS_SYS_2", "bad deal method");
            if (o.get("dealMethod").getAsInt() != 0) throw new Fail("WS_DEVICE_7002", "alarm already dealt with");
            o.addProperty("dealMethod", method);
            o.addProperty("dealNote", r.str("dealnote"));
            o.addProperty("dealTime", RouteSupport.time(System.currentTimeMillis()));
            o.addProperty("read", true);
            return record(o);
        });
        s.route("GET", "device/alarm/getDeploy", r -> {
            int mode = a.mode(RouteSupport.house(s, r));
            return obj("mode", mode, "name", MODES[mode], "setting", true);
        });
        s.route("GET", "device/alarm/getDeployMode", r -> {
            int mode = a.mode(RouteSupport.house(s, r));
            List<JsonElement> list = new ArrayList<>();
            for (int m = 0; m < MODES.length; m++) list.add(obj("mode", m, "name", MODES[m], "setting", m == mode));
            return list;
        });
        // mode 0 disarms, 1 arms at home, 2 arms away; a password sent must be the account's
        s.route("POST", "device/alarm/setDeploy", r -> {
            JsonObject user = s.user(r);
            String house = RouteSupport.house(s, r);
            int mode = r.num("mode", -1);
            if (mode < 0 || mode >= MODES.length) throw new Fail("WS_SYS_2", "bad mode");
            String pwd = r.str("password");
            if (pwd != null && !loginPassword(user, pwd)) throw new Fail("WS_DEVICE_7003", "password wrong");
            a.modes.put(house, mode);
            return null;
        });
    }

    /**
     * Whether the arming password is the account's login password. The account keeps the form the
     * app logs in with (the hex MD5 of the password); the arming dialog sends the password as typed.
     */
    private static boolean loginPassword(JsonObject user, String given) {
        String stored = user.get("password").getAsString();
        if (stored.equals(given)) return true;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(given.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return stored.equalsIgnoreCase(hex.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private int mode(String house) {
        return modes.getOrDefault(house, 0);
    }

    private String raise(String house, int type, String position, long millis) {
        String id = s.newId("");
        alarms.put(id, obj("id", id, "houseId", house, "alarmMillis", millis, "alarmPosition", position,
                "alarmType", RouteSupport.dict(type, TYPES[type]), "dealMethod", 0, "dealNote", null, "read", false));
        return id;
    }

    /** The AlarmRecordBean shape. */
    private static JsonObject record(JsonObject o) {
        return obj("id", o.get("id").getAsString(), "alarmTime", RouteSupport.time(o.get("alarmMillis").getAsLong()),
                "alarmPosition", o.get("alarmPosition").getAsString(), "alarmType", o.get("alarmType"),
                "dealMethod", o.get("dealMethod").getAsInt(), "dealNote", o.get("dealNote"), "read", o.get("read").getAsBoolean());
    }

    // ------------------------------------------------------------------ test hooks

    /**
     * A device of the apartment reports an alarm now; type 1 infrared, 2 door, 3 smoke, 4 gas, 5
     * emergency. Returns the alarm id.
     */
    public String raiseAlarm(String houseId, int type, String position) {
        synchronized (s) {
            if (!s.apartments.containsKey(houseId)) throw new IllegalArgumentException("no apartment " + houseId);
            if (type < 1 || type >= TYPES.length) throw new IllegalArgumentException("no alarm type " + type);
            return raise(houseId, type, position, System.currentTimeMillis());
        }
    }

    /** 0 done nothing yet, 1 done, 2 ignored; -1 for an unknown alarm. */
    public int dealMethod(String alarmId) {
        synchronized (s) {
            JsonObject o = alarms.get(alarmId);
            return o == null ? -1 : o.get("dealMethod").getAsInt();
        }
    }

    public int armingMode(String houseId) {
        synchronized (s) {
            return mode(houseId);
        }
    }
}

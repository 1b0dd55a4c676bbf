// Stand-in for the app's backend: the door monitor (visual intercom) paths of the in-memory
// StubServer. The monitors an account sees come from its bound houses: the gate of each house's
// community and the unit door of each house's building. A monitor can be unlocked remotely (the
// unlocks are recorded), and each account has an intercom (VoIP) login.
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

public final class MonitorRoutes {

    private final StubServer s;
    private final List<JsonObject> unlocks = new ArrayList<>();          // {deviceCode, phone, time}, oldest first
    private final Map<String, JsonObject> voip = new HashMap<>();         // phone -> VoIP login

    private MonitorRoutes(StubServer s) {
        this.s = s;
    }

    public static MonitorRoutes of(StubServer s) {
        return s.state(MonitorRoutes.class, () -> new MonitorRoutes(s));
    }

    static void install(StubServer s) {
        MonitorRoutes m = of(s);
        s.route("GET", "device/monitor/getList", r -> new ArrayList<JsonElement>(m.devices(RouteSupport.phone(s, r)).values()));
        s.route("POST", "device/monitor/unlock", r -> {
            String phone = RouteSupport.phone(s, r);
            String code = r.need("deviceCode");
            JsonObject d = m.devices(phone).get(code);
            if (d == null) throw new Fail("WS_DEVICE_6201", "no such monitor for this account");
            m.unlocks.add(obj("deviceCode", code, "phone", phone, "time", RouteSupport.time(System.currentTimeMillis())));
            return null;
        });
        s.route("GET", "device/voip/getInfo", r -> {
            String phone = RouteSupport.phone(s, r);
            return m.voip.computeIfAbsent(phone, k -> obj("userName", "r" + k, "password", s.digits(8), "server", "127.0.0.1")).deepCopy();
        });
    }

    /** The DeviceBean shapes of the account's monitors by device code, in house order. */
    private Map<String, JsonObject> devices(String phone) {
        Map<String, JsonObject> byCode = new LinkedHashMap<>();
        for (String id : RouteSupport.houses(s, phone)) {
            JsonObject h = s.apartments.get(id);
            if (h == null) continue;
            JsonObject c = h.getAsJsonObject("community");
            String code = c.get("code").getAsString(), name = c.get("name").getAsString(), cid = c.get("id").getAsString();
            String construction = h.getAsJsonObject("construction").get("building").getAsString();
            String building = construction.substring(construction.lastIndexOf('-') + 1);
            add(byCode, code + "G01", name + "小区大门", cid);
            add(byCode, code + "B" + building, name + building + "栋单元门口", cid);
        }
        return byCode;
    }

    private void add(Map<String, JsonObject> byCode, String code, String address, String communityId) {
        if (byCode.containsKey(code)) return;
        String key = "monitor/" + code + ".png";
        if (!s.files.containsKey(key)) s.files.put(key, StubServer.codePicture(code.replaceAll("\\D", ""), 160, 90));
        byCode.put(code, obj("deviceCode", code, "deviceAddress", address, "communityId", communityId,
                "thumbUrl", s.getUrl() + "files/" + key, "voipUserName", "door" + code.toLowerCase(), "online", true));
    }

    // ------------------------------------------------------------------ test hooks

    /** How often a monitor was unlocked remotely. */
    public int unlockCount(String deviceCode) {
        synchronized (s) {
            int n = 0;
            for (JsonObject u : unlocks) if (u.get("deviceCode").getAsString().equals(deviceCode)) n++;
            return n;
        }
    }
}

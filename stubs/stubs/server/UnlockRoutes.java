// Stand-in for the app's backend: the door unlock paths of the in-memory StubServer. Every
// community has a door device showing a QR code with its device code; scanning it opens that door
// for an account that has a house in the community, and every opening is logged. The Bluetooth
// unlock content of a house (what the app writes to the door over Bluetooth) is made once per
// house and account.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Fail;

import static stubs.server.StubServer.obj;

public final class UnlockRoutes {

    private final StubServer s;
    private final Map<String, String> doors = new LinkedHashMap<>();   // device code -> community id
    private final Map<String, String> bleContents = new HashMap<>();   // phone + house id -> content
    private final List<JsonObject> openings = new ArrayList<>();       // unlock log, oldest first

    private UnlockRoutes(StubServer s) {
        this.s = s;
    }

    public static UnlockRoutes of(StubServer s) {
        return s.state(UnlockRoutes.class, () -> new UnlockRoutes(s));
    }

    static void install(StubServer s) {
        UnlockRoutes u = of(s);
        for (String communityId : s.communities.keySet()) {
            u.doors.put(s.digits(12), communityId);
        }
        s.route("POST", "device/unlock/scanUnlock", r -> {
            String phone = RouteSupport.phone(s, r);
            String community = u.doors.get(r.need("deviceCode"));
            if (community == null) throw new Fail("WS_DEVICE_6201", "no such door device");
            for (String id : RouteSupport.houses(s, phone)) {
                if (community.equals(s.apartments.get(id).getAsJsonObject("community").get("id").getAsString())) {
                    u.openings.add(obj("deviceCode", r.need("deviceCode"), "phone", phone, "houseId", id,
                            "time", RouteSupport.time(System.currentTimeMillis())));
                    return null;
                }
            }
            throw new Fail("WS_DEVICE_6202", "no house in the door's community");
        });
        s.route("POST", "device/bluetooth/create", r -> {
            String key = RouteSupport.phone(s, r) + "/" + RouteSupport.house(s, r);
            return obj("content", u.bleContents.computeIfAbsent(key, k -> "UNLOCK:" + s.digits(16)));
        });
    }

    // ------------------------------------------------------------------ test hooks

    /** The device code of a community's door (what its QR code shows). */
    public String doorCode(String communityId) {
        synchronized (s) {
            for (Map.Entry<String, String> e : doors.entrySet()) {
                if (e.getValue().equals(communityId)) return e.getKey();
            }
            return null;
        }
    }

    /** The doors opened by scanning, oldest first: {deviceCode, phone, houseId, time}. */
    public List<JsonObject> openings() {
        synchronized (s) {
            return new ArrayList<>(openings);
        }
    }

    /** The Bluetooth unlock content handed to an account for a house, or null. */
    public String bleContent(String phone, String houseId) {
        synchronized (s) {
            return bleContents.get(phone + "/" + houseId);
        }
    }
}

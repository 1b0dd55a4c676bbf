// Stand-in for the app's backend: the smart-home master paths of the in-memory StubServer. A
// master (its scanned bind string) is bound to one of the account's houses, which then shows
// smartHomeBind true in the house list and detail, and unbound again. The house is named by its
// apartment id or by its construction id.
package stubs.server;


import java.util.HashMap;
import java.util.Map;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

public final class DeviceRoutes {

    private final StubServer s;
    private final Map<String, String> masters = new HashMap<>();   // apartment id -> bind string of its master

    private DeviceRoutes(StubServer s) {
        this.s = s;
    }

    public static DeviceRoutes of(StubServer s) {
        return s.state(DeviceRoutes.class, () -> new DeviceRoutes(s));
    }

    static void install(StubServer s) {
        DeviceRoutes d = of(s);
        s.route("POST", "smarthome/device/bind", r -> {
            String id = d.house(r);
            String bindStr = r.need("bindStr");
            if (d.masters.containsKey(id)) throw new Fail("WS_DEVICE_6301", "house already has a smart-home master");
            d.masters.put(id, bindStr);
            s.apartments.get(id).addProperty("smartHomeBind", true);
            return null;
        });
        // the master bound to the house (named by apartment_id); GS_SMARTHOME_1009 while there is none
        s.route("GET", "smarthome/device/getBindInfo", r -> {
            r.body.addProperty("apartmentId", r.need("apartment_id"));
            String id = d.house(r);
            if (!d.masters.containsKey(id)) throw new Fail("GS_SMARTHOME_1009", "no smart-home master bound to the house");
            return obj("id", id, "describe", d.masters.get(id));
        });
        s.route("POST", "smarthome/device/unbind", r -> {
            String id = d.house(r);
            if (d.masters.remove(id) == null) throw new Fail("WS_DEVICE_6302", "house has no smart-home master");
            s.apartments.get(id).addProperty("smartHomeBind", false);
            return null;
        });
    }

    /**
     * The account's bound apartment the request names: by apartment id, else by construction id.
     */
    private String house(Req r) {
        String phone = RouteSupport.phone(s, r);
        String named = r.need("apartmentId");
        String house = RouteSupport.houses(s, phone).contains(named) ? named : RouteSupport.houseOf(s, phone, named);
        if (house == null) throw new Fail("WS_DEVICE_6001", "apartment not bound");
        return house;
    }

    // ------------------------------------------------------------------ test hooks

    /** The bind string of the apartment's master, or null. */
    public String master(String apartmentId) {
        synchronized (s) {
            return masters.get(apartmentId);
        }
    }
}

// Stand-in for the app's backend: the elevator paths of the in-memory StubServer. Each building
// of an account's bound houses has one elevator (floors 1 to 18, starting at floor 1). A command
// calls it from a start floor to an end floor; the car is then on its way to the start floor and
// the status tells where it is, where it goes and how often it was called. A visitor at a door
// device of a house calls the house's elevator down to floor 1, bound for the house's floor.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

public final class ElevatorRoutes {

    private static final int FLOORS = 18;

    private final StubServer s;
    private final Map<String, JsonObject> elevators = new LinkedHashMap<>();   // elevator id -> state (made on first look)

    private ElevatorRoutes(StubServer s) {
        this.s = s;
    }

    public static ElevatorRoutes of(StubServer s) {
        return s.state(ElevatorRoutes.class, () -> new ElevatorRoutes(s));
    }

    static void install(StubServer s) {
        ElevatorRoutes e = of(s);
        s.route("GET", "device/elevators/getList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : e.elevators(RouteSupport.phone(s, r))) list.add(o.deepCopy());
            return obj("count", list.size(), "total", list.size(), "list", list);
        });
        // direct "up" / "down" (or 1 / 2), from floor start to floor end
        s.route("POST", "device/elevators/sendCmd", r -> {
            JsonObject o = e.own(r);
            int start = floor(r, "start"), end = floor(r, "end");
            if (start == end) throw new Fail("WS_DEVICE_6302", "start and end floor are the same");
            String direct = r.need("direct");
            boolean up = direct.equals("up") || direct.equals("1");
            if (!up && !direct.equals("down") && !direct.equals("2")) throw new Fail("WS_SYS_2", "bad direct: " + direct);
            if (up != end > start) throw new Fail("WS_DEVICE_6303", "direct does not lead from start to end");
            o.addProperty("targetFloor", start);
            o.addProperty("endFloor", end);
            o.addProperty("direct", up ? "up" : "down");
            o.addProperty("running", o.get("floor").getAsInt() != start);
            o.addProperty("calls", o.get("calls").getAsInt() + 1);
            return null;
        });
        s.route("GET", "device/elevators/getStatus", r -> e.own(r).deepCopy());
        // a visitor at a door device of a bound house (its community gate or unit door): the elevator
        // of that house's building comes to floor 1 to take the visitor up to the house's floor
        s.route("POST", "device/elevators/monitorCall", r -> {
            String code = r.need("deviceCode"), phone = RouteSupport.phone(s, r);
            e.elevators(phone);
            for (String id : RouteSupport.houses(s, phone)) {
                JsonObject h = s.apartments.get(id), c = h.getAsJsonObject("construction");
                String community = h.getAsJsonObject("community").get("code").getAsString(), building = c.get("building").getAsString();
                if (!code.equals(community + "G01") && !code.equals(community + "B" + building.substring(building.lastIndexOf('-') + 1))) continue;
                JsonObject o = e.elevators.get("e" + building);
                o.addProperty("targetFloor", 1);
                o.addProperty("endFloor", h.getAsJsonObject("deviceInfo").get("floor").getAsInt());
                o.addProperty("direct", "up");
                o.addProperty("running", o.get("floor").getAsInt() != 1);
                o.addProperty("calls", o.get("calls").getAsInt() + 1);
                return null;
            }
            throw new Fail("WS_DEVICE_6300", "no elevator for that door device");
        });
    }

    private static int floor(Req r, String key) {
        int f = r.num(key, 0);
        if (f < 1 || f > FLOORS) throw new Fail("WS_DEVICE_6301", key + " floor out of range");
        return f;
    }

    /** The elevator of the request's elevator_id (query) or elevatorId (body), if the account sees it. */
    private JsonObject own(Req r) {
        String id = r.str("elevator_id") != null ? r.str("elevator_id") : r.need("elevatorId");
        for (JsonObject o : elevators(RouteSupport.phone(s, r))) if (o.get("elevatorId").getAsString().equals(id)) return o;
        throw new Fail("WS_DEVICE_6300", "elevator not found");
    }

    /** The elevators of the buildings of the account's bound houses, in house order. */
    private List<JsonObject> elevators(String phone) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : RouteSupport.houses(s, phone)) {
            JsonObject h = s.apartments.get(id);
            if (h == null) continue;
            JsonObject c = h.getAsJsonObject("construction");
            String eid = "e" + c.get("building").getAsString();
            JsonObject o = elevators.computeIfAbsent(eid, k -> obj("elevatorId", k, "name", c.get("fullName").getAsString().replaceAll("\\d+室$", "") + "电梯",
                    "floors", FLOORS, "floor", 1, "targetFloor", 1, "endFloor", 1, "direct", "", "running", false, "calls", 0));
            if (!list.contains(o)) list.add(o);
        }
        return list;
    }

    // ------------------------------------------------------------------ test hooks

    /** The ids of the elevators an account sees. */
    public List<String> elevatorIds(String phone) {
        synchronized (s) {
            List<String> ids = new ArrayList<>();
            for (JsonObject o : elevators(phone)) ids.add(o.get("elevatorId").getAsString());
            return ids;
        }
    }

    /** How often an elevator was called; -1 for an unknown one. */
    public int calls(String elevatorId) {
        synchronized (s) {
            JsonObject o = elevators.get(elevatorId);
            return o == null ? -1 : o.get("calls").getAsInt();
        }
    }
}

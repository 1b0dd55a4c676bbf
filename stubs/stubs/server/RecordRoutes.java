// Stand-in for the app's backend: the door records of the in-memory StubServer. Arrivals are the
// door openings of an apartment (who opened it and how), visits the calls visitors made to it at
// the door units (answered, door opened, or missed). Devices report them (a test does it with
// arrive / visit); the app lists an apartment's records of a time range, newest first.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

public final class RecordRoutes {

    private static final String[] OPEN_TYPES = {"", "刷卡开门", "密码开门", "访客邀请", "人脸开门", "手机开门"};
    private static final String[] VISIT_STATES = {"", "已接听", "已开门", "未接听"};

    private final StubServer s;
    private final List<JsonObject> arrivals = new ArrayList<>();   // with houseId and millis
    private final List<JsonObject> visits = new ArrayList<>();     // with houseId and millis

    private RecordRoutes(StubServer s) {
        this.s = s;
    }

    public static RecordRoutes of(StubServer s) {
        return s.state(RecordRoutes.class, () -> new RecordRoutes(s));
    }

    static void install(StubServer s) {
        RecordRoutes rec = of(s);
        // startTime / endTime in epoch seconds (both > 0 to filter); "number" is the page, "size" its size
        s.route("GET", "device/unlock/getRecord", r ->
                StubServer.page(rec.select(rec.arrivals, r), r.num("number", 1), r.num("size", 0)));
        s.route("GET", "device/visitor/getRecord", r -> {
            List<JsonElement> all = rec.select(rec.visits, r);
            JsonObject page = StubServer.page(all, r.num("number", 1), r.num("size", 0));
            return obj("items", page.get("list"), "count", all.size());
        });
    }

    /** The records of the caller's logged-in apartment in the time range, newest first, without the inner fields. */
    private List<JsonElement> select(List<JsonObject> records, Req r) {
        String house = RouteSupport.house(s, r);
        long start = RouteSupport.longNum(r, "startTime", 0) * 1000, end = RouteSupport.longNum(r, "endTime", 0) * 1000;
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort((x, y) -> Long.compare(y.get("millis").getAsLong(), x.get("millis").getAsLong()));
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject o : sorted) {
            long t = o.get("millis").getAsLong();
            if (!o.get("houseId").getAsString().equals(house)) continue;
            if (start > 0 && end > 0 && (t < start || t > end)) continue;
            JsonObject v = o.deepCopy();
            v.remove("houseId");
            v.remove("millis");
            list.add(v);
        }
        return list;
    }

    private String door(String houseId) {
        JsonObject h = s.apartments.get(houseId);
        if (h == null) throw new IllegalArgumentException("no apartment " + houseId);
        return h.getAsJsonObject("construction").get("fullName").getAsString();
    }

    // ------------------------------------------------------------------ test hooks

    /**
     * The apartment's door was opened at the time (epoch ms) by the user; openType 1 card, 2
     * password, 3 visitor invitation, 4 face, 5 phone. Returns the record id.
     */
    public String arrive(String houseId, String userName, int openType, long millis) {
        synchronized (s) {
            if (openType < 1 || openType >= OPEN_TYPES.length) throw new IllegalArgumentException("no open type " + openType);
            String id = s.newId("");
            arrivals.add(obj("id", id, "houseId", houseId, "millis", millis, "address", door(houseId),
                    "arriveTime", RouteSupport.time(millis), "thumbUrl", null,
                    "openType", RouteSupport.dict(openType, OPEN_TYPES[openType]), "userName", userName));
            return id;
        }
    }

    /**
     * A visitor called the apartment from the door unit at the time (epoch ms) for the seconds
     * given; status 1 answered, 2 door opened, 3 missed. Returns the record id.
     */
    public String visit(String houseId, int status, long millis, int seconds) {
        synchronized (s) {
            if (status < 1 || status >= VISIT_STATES.length) throw new IllegalArgumentException("no visit status " + status);
            String id = s.newId("");
            visits.add(obj("id", id, "houseId", houseId, "millis", millis, "area", door(houseId), "thumbUrl", null,
                    "beginTime", RouteSupport.time(millis), "endTime", RouteSupport.time(millis + seconds * 1000L),
                    "deviceType", "门口机", "position", "单元门口", "status", RouteSupport.dict(status, VISIT_STATES[status])));
            return id;
        }
    }
}

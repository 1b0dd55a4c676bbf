// Stand-in for the app's backend: the car paths (estates/cars/*) of the in-memory StubServer. A car
// is registered to the account's house of a construction (one flat each) and listed per house; it can be bound to
// a parking space of its community, which holds one car at a time. A house books parking spaces
// for a plate over a time range (listed until cancelled).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

public final class CarRoutes {

    private static final double MONTH_FEE = 300.00;

    private final StubServer s;
    private final Map<String, JsonObject> cars = new LinkedHashMap<>();     // car id -> car (with houseId)
    private final Map<Long, JsonObject> orders = new LinkedHashMap<>();     // appointment id -> appointment (with houseId)
    private long nextOrder = 1;

    private CarRoutes(StubServer s) {
        this.s = s;
    }

    public static CarRoutes of(StubServer s) {
        return s.state(CarRoutes.class, () -> new CarRoutes(s));
    }

    static void install(StubServer s) {
        CarRoutes c = of(s);
        s.route("GET", "estates/cars/getList", r -> StubServer.page(c.listed(c.cars, c.house(r)), r));
        s.route("POST", "estates/cars/create", r -> {
            String house = c.house(r), id = s.newId("car");
            JsonObject car = obj("id", id, "houseId", house, "communityId", s.apartments.get(house).getAsJsonObject("community").get("id"),
                    "constructionId", r.need("constructionId"), "carsParkId", null, "createTime", RouteSupport.time(System.currentTimeMillis()));
            c.cars.put(id, c.fill(car, r));
            return car;
        });
        s.route("POST", "estates/cars/update", r -> c.fill(c.own(r, "id"), r));
        s.route("GET", "estates/cars/getDetail", r -> c.own(r, "id"));
        s.route("GET", "estates/cars/getMonthFee", r -> {
            s.user(r);
            if (!s.communities.containsKey(r.need("communityId"))) throw new Fail("WS_COMMUNITY_1", "community not found");
            return String.format(java.util.Locale.US, "%.2f", MONTH_FEE); // the app reads result as a string
        });
        s.route("POST", "estates/cars/bindPark", r -> {
            c.park(c.own(r, "carsId"), r.need("carsParkId"));
            return null;
        });
        s.route("POST", "estates/cars/bindParkCancel", r -> {
            JsonObject car = c.own(r, "carsId");
            if (!r.need("carsParkId").equals(RouteSupport.str(car, "carsParkId"))) throw new Fail("WS_CAR_1003", "car not bound to that park");
            car.add("carsParkId", null);
            return car;
        });
        // times "yyyy-MM-dd HH:mm", the end after the start
        s.route("POST", "estates/cars/order", r -> {
            String house = c.house(r);
            if (r.need("endTime").compareTo(r.need("startTime")) <= 0) throw new Fail("WS_CAR_1004", "the end is not after the start");
            long id = c.nextOrder++;
            JsonObject o = obj("id", id, "houseId", house, "plateNo", r.need("plateNo"), "startTime", r.str("startTime"),
                    "endTime", r.str("endTime"), "mark", r.str("mark"), "createTime", RouteSupport.time(System.currentTimeMillis()));
            c.orders.put(id, o);
            return o;
        });
        s.route("GET", "estates/cars/getOrderList", r -> StubServer.page(c.listed(c.orders, c.house(r)), r));
        s.route("POST", "estates/cars/orderCancel", r -> {
            JsonObject o = c.orders.get(RouteSupport.longNum(r, "id", -1));
            if (o == null || !RouteSupport.houses(s, RouteSupport.phone(s, r)).contains(o.get("houseId").getAsString())) {
                throw new Fail("WS_CAR_1005", "appointment not found");
            }
            c.orders.remove(o.get("id").getAsLong());
            return null;
        });
    }

    /** The account's house of the request's constructionId. */
    private String house(Req r) {
        String house = RouteSupport.houseOf(s, RouteSupport.phone(s, r), r.need("constructionId"));
        if (house == null) throw new Fail("WS_DEVICE_6001", "no house of that construction");
        return house;
    }

    /** The car of the request's id field, if it is of one of the account's houses. */
    private JsonObject own(Req r, String key) {
        JsonObject car = cars.get(r.need(key));
        if (car == null || !RouteSupport.houses(s, RouteSupport.phone(s, r)).contains(car.get("houseId").getAsString())) {
            throw new Fail("WS_CAR_1000", "car not found");
        }
        return car;
    }

    /** Sets plate, owner and phone (a plate once per house), and binds the park when one is given. */
    private JsonObject fill(JsonObject car, Req r) {
        String plate = r.need("plateNo");
        for (JsonObject o : cars.values()) {
            if (o != car && plate.equals(o.get("plateNo").getAsString()) && o.get("houseId").equals(car.get("houseId"))) {
                throw new Fail("WS_CAR_1001", "plate already registered");
            }
        }
        car.addProperty("plateNo", plate);
        car.addProperty("personName", r.need("personName"));
        car.addProperty("phone", r.need("phone"));
        if (r.str("carsParkId") != null) park(car, r.str("carsParkId"));
        return car;
    }

    /** Binds the car to a park of its community that holds no other car. */
    private void park(JsonObject car, String park) {
        for (JsonObject o : cars.values()) {
            if (o != car && park.equals(RouteSupport.str(o, "carsParkId")) && o.get("communityId").equals(car.get("communityId"))) {
                throw new Fail("WS_CAR_1002", "park already taken");
            }
        }
        car.addProperty("carsParkId", park);
    }

    /** The records of a house, oldest first. */
    private static List<JsonElement> listed(Map<?, JsonObject> all, String house) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject o : all.values()) if (o.get("houseId").getAsString().equals(house)) list.add(o);
        return list;
    }

    // ------------------------------------------------------------------ test hooks

    /** The ids of a house's cars, oldest first. */
    public List<String> carIds(String houseId) {
        synchronized (s) {
            List<String> ids = new ArrayList<>();
            for (JsonElement o : listed(cars, houseId)) ids.add(o.getAsJsonObject().get("id").getAsString());
            return ids;
        }
    }

    /** The ids of a house's parking appointments, oldest first. */
    public List<Long> orderIds(String houseId) {
        synchronized (s) {
            List<Long> ids = new ArrayList<>();
            for (JsonElement o : listed(orders, houseId)) ids.add(o.getAsJsonObject().get("id").getAsLong());
            return ids;
        }
    }
}

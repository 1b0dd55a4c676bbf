// Stand-in for the app's backend: the area and house paths of the in-memory StubServer (opened
// cities, communities per city, apartments bound to an account by invitation code, the
// logged-in house, unbinding). Seeded with two cities, three communities and a few apartments.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

final class HouseRoutes {

    private HouseRoutes() {
    }

    static void install(StubServer s) {
        seed(s);
        s.route("GET", "estate/area/getOpenedCityList", r -> {
            List<JsonElement> list = new ArrayList<>(s.cities.values());
            return obj("cityList", list);
        });
        s.route("GET", "estate/area/getCommunityList", r -> {
            String area = r.need("areaId");
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject c : s.communities.values()) {
                if (c.get("cityId").getAsString().equals(area)) {
                    list.add(obj("id", c.get("id"), "code", c.get("code"), "name", c.get("name"), "lat", c.get("lat"), "lon", c.get("lon")));
                }
            }
            return StubServer.page(list, r);
        });
        s.route("GET", "estate/resident/getList", r -> StubServer.page(houses(s, phoneOf(s, r)), r));
        // bind by invitation code (deviceCode) or by the house id of an invite QR code (residentId);
        // the house bound becomes the logged-in one (switching to an already bound house too)
        s.route("POST", "apartment/bind/create", r -> {
            String phone = phoneOf(s, r);
            String id;
            if (r.str("deviceCode") != null) {
                id = s.invitations.get(r.str("deviceCode").trim());
                if (id == null) throw new Fail("WS_DEVICE_6001", "invitation code matches no apartment");
            } else {
                id = r.need("residentId");
            }
            List<String> bound = s.bindings.computeIfAbsent(phone, k -> new ArrayList<>());
            if (!s.apartments.containsKey(id)) {
                throw new Fail("WS_DEVICE_6001", "apartment not found");
            }
            if (!bound.contains(id)) bound.add(id);
            s.currentHouse.put(phone, id);
            return house(s, phone, id);
        });
        s.route("GET", "apartment/bind/getDetail", r -> {
            String phone = phoneOf(s, r);
            String id = s.currentHouse.get(phone);
            if (id == null) throw new Fail("WS_DEVICE_6001", "no logged-in house");
            return house(s, phone, id);
        });
        s.route("POST", "apartment/bind/delete", r -> {
            String phone = phoneOf(s, r);
            String id = r.need("residentId");
            List<String> bound = s.bindings.get(phone);
            if (bound == null || !bound.remove(id)) throw new Fail("WS_DEVICE_6001", "apartment not bound");
            if (id.equals(s.currentHouse.get(phone))) s.currentHouse.remove(phone);
            return StubServer.page(houses(s, phone), r);
        });
    }

    private static String phoneOf(StubServer s, Req r) {
        return s.user(r).get("phone").getAsString();
    }

    /** The account's houses, the logged-in one flagged. */
    private static List<JsonElement> houses(StubServer s, String phone) {
        List<JsonElement> list = new ArrayList<>();
        for (String id : s.bindings.getOrDefault(phone, new ArrayList<>())) list.add(house(s, phone, id));
        return list;
    }

    /** The HouseBean shape of an apartment for an account. */
    private static JsonObject house(StubServer s, String phone, String id) {
        JsonObject h = s.apartments.get(id).deepCopy();
        h.addProperty("login", id.equals(s.currentHouse.get(phone)));
        return h;
    }

    static String newApartment(StubServer s, String communityId, String building, String room) {
        JsonObject c = s.communities.get(communityId);
        if (c == null) throw new IllegalArgumentException("no community " + communityId);
        String id = s.newId("h");
        String code;
        // 12 digits: a length the capture screen reads as a bare house code
        do {
            code = s.digits(12);
        } while (s.invitations.containsKey(code));
        String fullName = building + "栋" + room + "室";
        JsonObject community = obj("id", communityId, "code", c.get("code").getAsString(), "name", c.get("name").getAsString(),
                "areaId", c.get("cityId").getAsLong(), "areaName", s.cities.get(c.get("cityId").getAsLong()).get("name").getAsString(),
                "address", c.get("address").getAsString(), "complaintsTel", c.get("complaintsTel").getAsString(),
                "consultationTel", c.get("consultationTel").getAsString(), "customVendor", 0);
        JsonObject h = obj("id", id, "vid", Long.parseLong(id.substring(1)), "addr", c.get("address").getAsString() + fullName,
                "smartHomeBind", false, "community", community,
                "construction", obj("id", "b" + communityId + "-" + building + "-" + room, "building", "b" + communityId + "-" + building,
                        "fullName", c.get("name").getAsString() + fullName, "communityId", communityId),
                "deviceInfo", obj("floor", room.matches("\\d{3,}") ? Integer.parseInt(room.substring(0, room.length() - 2)) : 1, "qrcodeContent", code));
        s.apartments.put(id, h);
        s.invitations.put(code, id);
        return code;
    }

    private static void seed(StubServer s) {
        s.cities.put(1L, obj("id", 1L, "name", "深圳市"));
        s.cities.put(2L, obj("id", 2L, "name", "广州市"));
        community(s, "c101", 1L, "SZ0001", "阳光花园", "深圳市南山区科技路1号", 22.54, 113.95);
        community(s, "c102", 1L, "SZ0002", "海景名苑", "深圳市福田区滨海大道8号", 22.52, 114.05);
        community(s, "c201", 2L, "GZ0001", "云山小区", "广州市白云区云山路3号", 23.16, 113.27);
        newApartment(s, "c101", "1", "101");
        newApartment(s, "c101", "1", "102");
        newApartment(s, "c102", "3", "1203");
        newApartment(s, "c201", "2", "501");
    }

    private static void community(StubServer s, String id, long cityId, String code, String name, String address, double lat, double lon) {
        s.communities.put(id, obj("id", id, "cityId", cityId, "code", code, "name", name, "address", address,
                "lat", lat, "lon", lon, "complaintsTel", "0755-8000" + id.substring(1), "consultationTel", "0755-8100" + id.substring(1)));
    }
}

// Stand-in for the app's backend: the delivery address paths of the in-memory StubServer (list,
// add, edit, make default - one default per account - and delete).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

public final class AddressRoutes {

    private final StubServer s;
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();   // phone -> AddressBean records, in creation order

    private AddressRoutes(StubServer s) {
        this.s = s;
    }

    public static AddressRoutes of(StubServer s) {
        return s.state(AddressRoutes.class, () -> new AddressRoutes(s));
    }

    static void install(StubServer s) {
        AddressRoutes a = of(s);
        // the default first, the others newest first
        s.route("GET", "mall/address/getList", r -> {
            List<JsonObject> own = a.own(r);
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject o : own) if (o.get("def").getAsBoolean()) list.add(o);
            for (int i = own.size() - 1; i >= 0; i--) if (!own.get(i).get("def").getAsBoolean()) list.add(own.get(i));
            return StubServer.page(list, r.num("page", 1), r.num("size", 0));
        });
        // the first address of an account is its default
        s.route("POST", "mall/address/create", r -> {
            List<JsonObject> own = a.own(r);
            JsonObject o = obj("addressId", s.newId("a"), "name", r.need("name"), "phone", contactPhone(r.need("phone")),
                    "address", address(r.need("address")), "def", false);
            own.add(o);
            if (bool(r, "def") || own.size() == 1) makeDefault(own, o);
            return o;
        });
        // fields not sent (or null) keep their value; def true makes it the default, def false takes it back
        s.route("POST", "mall/address/update", r -> {
            List<JsonObject> own = a.own(r);
            JsonObject o = find(own, r.need("addressId"));
            if (r.str("name") != null) o.addProperty("name", r.need("name"));
            if (r.str("phone") != null) o.addProperty("phone", contactPhone(r.need("phone")));
            if (r.str("address") != null) o.addProperty("address", address(r.need("address")));
            if (bool(r, "def")) makeDefault(own, o);
            else if (r.str("def") != null) o.addProperty("def", false);
            return o;
        });
        s.route("POST", "mall/address/delete", r -> {
            List<JsonObject> own = a.own(r);
            own.remove(find(own, r.need("addressId")));
            return null;
        });
    }

    private List<JsonObject> own(Req r) {
        return addresses.computeIfAbsent(s.user(r).get("phone").getAsString(), k -> new ArrayList<>());
    }

    private static JsonObject find(List<JsonObject> own, String id) {
        for (JsonObject o : own) if (id.equals(o.get("addressId").getAsString())) return o;
        throw new Fail("WS_MALL_ADDRESS_1", "address not found");
    }

    private static void makeDefault(List<JsonObject> own, JsonObject o) {
        for (JsonObject other : own) other.addProperty("def", false);
        o.addProperty("def", true);
    }

    private static boolean bool(Req r, String key) {
        return "true".equalsIgnoreCase(r.str(key));
    }

    private static String contactPhone(String phone) {
        if (!phone.matches("\\d{11}")) throw new Fail("WS_SYS_2", "phone number invalid");
        return phone;
    }

    private static String address(String address) {
        if (address.contains("\n") || address.contains("\r")) throw new Fail("WS_SYS_2", "address has a line break");
        return address;
    }

    // ------------------------------------------------------------------ test hooks

    /** The account's addresses as stored (copies), in creation order. */
    public List<JsonObject> addresses(String phone) {
        synchronized (s) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : addresses.getOrDefault(phone, new ArrayList<>())) list.add(o.deepCopy());
            return list;
        }
    }
}

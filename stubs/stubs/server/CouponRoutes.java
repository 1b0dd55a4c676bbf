// Stand-in for the app's backend: the coupon and credits paths of the in-memory StubServer - the
// coupons an account claimed (listed by use state and expiry) and its credits, withdrawn as a red
// packet of a community seller (the whole balance goes into the packet; an empty balance gives an
// empty packet).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

public final class CouponRoutes {

    static final int UNUSED = 0;
    static final int USED = 1;

    private final StubServer s;
    private final Map<String, List<JsonObject>> coupons = new HashMap<>();   // phone -> claimed coupons
    private final Map<String, BigDecimal> credits = new HashMap<>();         // phone -> credits balance (yuan)

    private CouponRoutes(StubServer s) {
        this.s = s;
    }

    public static CouponRoutes of(StubServer s) {
        return s.state(CouponRoutes.class, () -> new CouponRoutes(s));
    }

    static void install(StubServer s) {
        CouponRoutes c = of(s);
        // filters: "expired" (true/false, by the end day) and "state" (0 unused, 1 used); newest claim first
        s.route("GET", "coupon/claim/getListByUser", r -> {
            String phone = phone(s, r);
            String expired = r.str("expired");
            String state = r.str("state");
            List<JsonObject> own = c.coupons.getOrDefault(phone, new ArrayList<>());
            List<JsonElement> list = new ArrayList<>();
            for (int i = own.size() - 1; i >= 0; i--) {
                JsonObject coupon = own.get(i);
                if (expired != null && Boolean.parseBoolean(expired) != expired(coupon)) continue;
                if (state != null && r.num("state", -1) != coupon.get("state").getAsInt()) continue;
                list.add(coupon);
            }
            return StubServer.page(list, r.num("page", 1), r.num("size", 0));
        });
        s.route("POST", "credits/withdrawed/generate", r -> {
            String phone = phone(s, r);
            BigDecimal money = c.credits.getOrDefault(phone, BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
            c.credits.put(phone, BigDecimal.ZERO);
            return obj("money", money.toPlainString(), "createTime", RouteSupport.time(System.currentTimeMillis()),
                    "sellerInfo", obj("storeName", "社区便利店", "sellerLogoUrl", s.getUrl() + "files/seller/logo.png",
                            "sellerAdUrl", s.getUrl() + "files/seller/ad.png"));
        });
    }

    private static String phone(StubServer s, Req r) {
        return s.user(r).get("phone").getAsString();
    }

    private static boolean expired(JsonObject coupon) {
        return LocalDate.parse(coupon.get("endTime").getAsString().substring(0, 10)).isBefore(LocalDate.now());
    }

    // ------------------------------------------------------------------ test hooks

    /** The account claims a coupon valid from startDay to endDay ("yyyy-MM-dd"); returns its id. */
    public String give(String phone, String name, String amount, String minAmount, String startDay, String endDay) {
        synchronized (s) {
            String id = s.newId("cp");
            coupons.computeIfAbsent(phone, k -> new ArrayList<>()).add(obj("id", id, "name", name,
                    "amount", new BigDecimal(amount), "minAmount", new BigDecimal(minAmount),
                    "startTime", startDay + " 00:00:00", "endTime", endDay + " 23:59:59", "state", UNUSED));
            return id;
        }
    }

    /** The account pays with the coupon: it is used. */
    public void use(String phone, String couponId) {
        synchronized (s) {
            for (JsonObject coupon : coupons.getOrDefault(phone, new ArrayList<>())) {
                if (coupon.get("id").getAsString().equals(couponId)) {
                    coupon.addProperty("state", USED);
                    return;
                }
            }
            throw new Fail("WS_COUPON_1", "coupon not found");
        }
    }

    /** The account earns credits worth this many yuan. */
    public void earn(String phone, String yuan) {
        synchronized (s) {
            credits.merge(phone, new BigDecimal(yuan), BigDecimal::add);
        }
    }
}

// Stand-in for the app's backend: the property fee paths of the in-memory StubServer, and the
// billing side of paying them. Each apartment has monthly bills (the first look at an apartment
// gives it the last six months, all unsettled); the list starts with a count row
// that sums what is listed. A charge (for the unsettled bills, or a prepayment into an advance
// account) is made unpaid and stays unpaid: the app's "paid" notice does not pay it. Only the
// payment service pays a charge, and here that is the test hook payCharge(tradingId), which
// settles the bills or credits the advance account.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

public final class PropertyCostsRoutes {

    private static final String[] FEE_TYPES = {"", "物业费", "水费", "电费", "停车费", "公摊费"};
    private static final double MONTHLY_FEE = 268.50;

    private final StubServer s;
    private final Map<String, List<JsonObject>> bills = new HashMap<>();          // apartment id -> bills, oldest month first
    private final Map<String, JsonObject> tradings = new LinkedHashMap<>();       // trading id -> charge
    private final Map<String, JsonObject> wallets = new LinkedHashMap<>();        // advance account id -> account (with houseId)
    private final Map<String, List<JsonObject>> records = new HashMap<>();        // advance account id -> records, oldest first

    /** The fee types by id (the "2001" dictionary: what a prepayment can be made for). */
    static Map<Integer, String> feeTypes() {
        Map<Integer, String> types = new LinkedHashMap<>();
        for (int i = 1; i < FEE_TYPES.length; i++) types.put(i, FEE_TYPES[i]);
        return types;
    }

    private PropertyCostsRoutes(StubServer s) {
        this.s = s;
    }

    public static PropertyCostsRoutes of(StubServer s) {
        return s.state(PropertyCostsRoutes.class, () -> new PropertyCostsRoutes(s));
    }

    static void install(StubServer s) {
        PropertyCostsRoutes p = of(s);
        // settlementStatusId 0 unsettled, 1 settled, absent all; newest month first after the count row
        s.route("GET", "estateFee/bill/getUserList", r -> {
            String house = RouteSupport.house(s, r);
            String state = r.str("settlementStatusId");
            List<JsonObject> picked = new ArrayList<>();
            for (JsonObject b : p.bills(house)) {
                if (state == null || state.isEmpty() || b.get("settlementStatus").getAsString().equals(state)) picked.add(b);
            }
            picked.sort((x, y) -> y.get("date").getAsString().compareTo(x.get("date").getAsString()));
            List<JsonElement> list = new ArrayList<>();
            if (!picked.isEmpty()) list.add(countRow(picked));
            list.addAll(picked);
            return StubServer.page(list, r.num("page", 0), r.num("size", 0), 0);
        });
        // a charge for all unsettled bills of the logged-in house (or, with feeType and money, for that amount)
        s.route("POST", "estateFee/bill/charge", r -> {
            String house = RouteSupport.house(s, r);
            int platform = platform(r);
            JsonObject t;
            int feeType = r.num("feeType", 0);
            double money = RouteSupport.decimal(r, "money", 0);
            if (feeType > 0 && money > 0) {
                t = p.trading("fee", house, RouteSupport.phone(s, r), money, platform, r);
                t.addProperty("feeTypeId", feeType);
                t.addProperty("mark", r.str("mark"));
            } else {
                JsonArray ids = new JsonArray();
                double sum = 0;
                for (JsonObject b : p.bills(house)) {
                    if (b.get("settlementStatus").getAsInt() == 0) {
                        ids.add(b.get("id").getAsString());
                        sum += b.get("remainingamount").getAsDouble();
                    }
                }
                if (ids.size() == 0) throw new Fail("WS_FEE_8001", "no unsettled bill to pay");
                t = p.trading("bill", house, RouteSupport.phone(s, r), sum, platform, r);
                t.add("billIds", ids);
            }
            return chargeBean(t);
        });
        // a prepayment into the general account (prePayTypeId 1) or the account of one fee (feeTypeId)
        s.route("POST", "estateFee/prePay/charge", r -> {
            String house = RouteSupport.house(s, r);
            int platform = platform(r);
            double amount = RouteSupport.decimal(r, "actualPrice", 0);
            if (amount <= 0) throw new Fail("WS_FEE_8002", "amount must be above 0");
            int prePayType = r.num("prePayTypeId", 1);
            int feeType = r.num("feeTypeId", 0);
            if (prePayType == 0 && feeType <= 0) throw new Fail("WS_SYS_2", "missing parameter: feeTypeId");
            JsonObject t = p.trading("prepay", house, RouteSupport.phone(s, r), amount, platform, r);
            t.addProperty("prePayTypeId", prePayType == 1 ? 1 : 0);
            t.addProperty("feeTypeId", prePayType == 1 ? 0 : feeType);
            return chargeBean(t);
        });
        s.route("POST", "estateFee/bill/chargeInfo", r -> {
            JsonObject t = p.own(r);
            boolean paid = t.get("state").getAsInt() == 1;
            return obj("tradingId", t.get("tradingId").getAsString(), "tradingSn", t.get("tradingSn").getAsString(),
                    "amount", String.format(Locale.US, "%.2f", t.get("amount").getAsDouble()),
                    "state", RouteSupport.dict(paid ? 1 : 0, paid ? "已支付" : "待支付"), "payTime", t.get("payTime"));
        });
        // the app's word that the payment went through: noted, but only the payment service pays
        s.route("POST", "estateFee/bill/chargeSuccess", r -> {
            JsonObject t = p.own(r);
            t.addProperty("notified", true);
            return null;
        });
        // the count row (total balance) first, then each account
        s.route("GET", "estateFee/prePay/getUserList", r -> {
            String house = RouteSupport.house(s, r);
            List<JsonElement> list = new ArrayList<>();
            double total = 0;
            for (JsonObject w : p.wallets.values()) {
                if (w.get("houseId").getAsString().equals(house)) {
                    total += w.get("amount").getAsDouble();
                    list.add(walletBean(w));
                }
            }
            list.add(0, obj("id", null, "count", true, "amount", RouteSupport.money(total)));
            return StubServer.page(list, r.num("page", 0), r.num("size", 0), 0);
        });
        // the count row (the account's balance) first, then the records newest first
        s.route("GET", "estateFee/prePay/getRecordUserList", r -> {
            String house = RouteSupport.house(s, r);
            JsonObject w = p.wallets.get(r.need("prePayId"));
            if (w == null || !w.get("houseId").getAsString().equals(house)) throw new Fail("WS_FEE_8004", "advance account not found");
            List<JsonElement> list = new ArrayList<>();
            list.add(obj("count", true, "amount", w.get("amount").getAsDouble(), "dealTime", RouteSupport.time(System.currentTimeMillis())));
            List<JsonObject> own = p.records.getOrDefault(w.get("id").getAsString(), new ArrayList<>());
            for (int i = own.size() - 1; i >= 0; i--) list.add(own.get(i).deepCopy());
            return StubServer.page(list, r.num("page", 0), r.num("size", 0), 0);
        });
    }

    /** paymentPlatform 1 (wx) or 2 (alipay), as the app maps its channel. */
    private static int platform(Req r) {
        int platform = r.num("paymentPlatform", 0);
        if (platform != 1 && platform != 2) throw new Fail("WS_PAY_1001", "unsupported payment channel: " + r.str("channel"));
        return platform;
    }

    private JsonObject trading(String kind, String house, String phone, double amount, int platform, Req r) {
        String id = s.newId("t");
        String sn = RouteSupport.format(System.currentTimeMillis(), "yyyyMMddHHmmss") + s.digits(6);
        JsonObject t = obj("tradingId", id, "tradingSn", sn, "kind", kind, "houseId", house, "phone", phone,
                "amount", RouteSupport.money(amount), "paymentPlatform", platform, "channel", r.str("channel"),
                "appId", r.str("appId"), "clientIp", r.str("clientIp"), "state", 0, "payTime", null, "notified", false);
        tradings.put(id, t);
        return t;
    }

    /** The charge of the request's tradingId, if it is the account's. */
    private JsonObject own(Req r) {
        String phone = RouteSupport.phone(s, r);
        JsonObject t = tradings.get(r.need("tradingId"));
        if (t == null || !t.get("phone").getAsString().equals(phone)) throw new Fail("WS_FEE_8003", "charge not found");
        return t;
    }

    /** The PropertyCostsChargeBean shape; chargeInfo is what the payment SDK of the channel is given. */
    private static JsonObject chargeBean(JsonObject t) {
        String amount = String.format(Locale.US, "%.2f", t.get("amount").getAsDouble());
        JsonObject info = obj("appId", RouteSupport.str(t, "appId"), "channel", RouteSupport.str(t, "channel"),
                "orderNo", t.get("tradingSn").getAsString(), "amount", amount);
        return obj("tradingId", t.get("tradingId").getAsString(), "tradingSn", t.get("tradingSn").getAsString(),
                "amount", amount, "chargeInfo", info.toString(), "paymentPlatform", t.get("paymentPlatform").getAsInt(), "debug", false);
    }

    private static JsonObject walletBean(JsonObject w) {
        JsonObject o = w.deepCopy();
        o.remove("houseId");
        o.addProperty("count", false);
        return o;
    }

    /** Sums what is listed: original and remaining amounts, from the oldest to the newest month. */
    private static JsonObject countRow(List<JsonObject> picked) {
        double original = 0, remaining = 0;
        String from = null, to = null;
        for (JsonObject b : picked) {
            original += b.get("originalamount").getAsDouble();
            remaining += b.get("remainingamount").getAsDouble();
            String d = b.get("date").getAsString();
            if (from == null || d.compareTo(from) < 0) from = d;
            if (to == null || d.compareTo(to) > 0) to = d;
        }
        return obj("count", true, "date", to, "fromdate", from, "todate", to,
                "originalamount", RouteSupport.money(original), "remainingamount", RouteSupport.money(remaining));
    }

    /** The apartment's bills; the first look gives it the last six months, unsettled. */
    private List<JsonObject> bills(String house) {
        List<JsonObject> list = bills.get(house);
        if (list == null) {
            list = new ArrayList<>();
            bills.put(house, list);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -5);
            for (int i = 0; i < 6; i++) {
                addBill(list, String.format(Locale.US, "%04d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1), MONTHLY_FEE);
                c.add(Calendar.MONTH, 1);
            }
        }
        return list;
    }

    /** A month's unsettled bill; its fee items (details) add up to the amount. */
    private JsonObject addBill(List<JsonObject> list, String month, double amount) {
        JsonArray details = new JsonArray();
        details.add(obj("feeName", "物业管理费", "amount", 200.00));
        details.add(obj("feeName", "公共能耗费", "amount", RouteSupport.money(MONTHLY_FEE - 200.00)));
        JsonObject b = obj("id", s.newId("bill"), "date", month, "fromdate", month, "todate", month,
                "originalamount", RouteSupport.money(amount), "remainingamount", RouteSupport.money(amount),
                "settlementStatus", 0, "count", false, "details", details);
        list.add(b);
        list.sort((x, y) -> x.get("date").getAsString().compareTo(y.get("date").getAsString()));
        return b;
    }

    private JsonObject wallet(String house, int prePayType, int feeType) {
        for (JsonObject w : wallets.values()) {
            if (w.get("houseId").getAsString().equals(house) && w.getAsJsonObject("prePayType").get("id").getAsInt() == prePayType
                    && (prePayType == 1 || w.getAsJsonObject("feeType").get("id").getAsInt() == feeType)) {
                return w;
            }
        }
        String id = s.newId("pp");
        JsonObject w = obj("id", id, "houseId", house, "amount", 0.0,
                "feeType", prePayType == 1 ? null : RouteSupport.dict(feeType, feeType < FEE_TYPES.length ? FEE_TYPES[feeType] : "费用" + feeType),
                "prePayType", prePayType == 1 ? RouteSupport.dict(1, "通用预存") : RouteSupport.dict(0, "指定费用预存"));
        wallets.put(id, w);
        return w;
    }

    // ------------------------------------------------------------------ test hooks

    /**
     * The payment service confirms a charge: it becomes paid; a bill charge settles its bills, a
     * prepayment credits its advance account and records the deposit. False for an unknown or
     * already paid charge.
     */
    public boolean payCharge(String tradingId) {
        synchronized (s) {
            JsonObject t = tradings.get(tradingId);
            if (t == null || t.get("state").getAsInt() == 1) return false;
            long now = System.currentTimeMillis();
            t.addProperty("state", 1);
            t.addProperty("payTime", RouteSupport.time(now));
            String house = t.get("houseId").getAsString();
            if (t.get("kind").getAsString().equals("bill")) {
                for (JsonElement id : t.getAsJsonArray("billIds")) {
                    for (JsonObject b : bills(house)) {
                        if (b.get("id").getAsString().equals(id.getAsString())) {
                            b.addProperty("remainingamount", 0.0);
                            b.addProperty("settlementStatus", 1);
                        }
                    }
                }
            } else if (t.get("kind").getAsString().equals("prepay")) {
                JsonObject w = wallet(house, t.get("prePayTypeId").getAsInt(), t.get("feeTypeId").getAsInt());
                double amount = t.get("amount").getAsDouble();
                w.addProperty("amount", RouteSupport.money(w.get("amount").getAsDouble() + amount));
                records.computeIfAbsent(w.get("id").getAsString(), k -> new ArrayList<>()).add(obj("id", s.newId("ppr"),
                        "dealTime", RouteSupport.time(now), "amount", amount, "dealType", RouteSupport.dict(1, "预存"),
                        "tradingSn", t.get("tradingSn").getAsString(), "count", false));
            }
            return true;
        }
    }

    /** Whether a charge is paid; null for an unknown charge. */
    public Boolean isPaid(String tradingId) {
        synchronized (s) {
            JsonObject t = tradings.get(tradingId);
            return t == null ? null : t.get("state").getAsInt() == 1;
        }
    }
}

// Stand-in for the app's backend: the mall paths of the in-memory StubServer - an account's orders
// (placed by a test's own placeOrder), the billing service's charges and refunds. A charge stays
// unpaid: the payment screen's finish notice changes nothing, and only a test's own
// payOrder(orderId) marks it paid.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

public final class OrderRoutes {

    static final int STATE_UNPAID = 10;       // 待付款
    static final int STATE_PAID = 20;         // 待发货 (paid, not shipped)
    static final int PAY_UNPAID = 0;
    static final int PAY_PAID = 1;
    static final int REFUND_PENDING = 0;      // 审核中
    static final int REFUND_AGREED = 2;       // 已同意 (the app's after-sales detail reads 1 as refused, 2 as agreed)
    static final int REFUND_REFUSED = 1;      // 已拒绝
    private static final String[] REFUND_STATES = {"审核中", "已拒绝", "已同意"};
    private static final String[] REFUND_TYPES = {"仅退款", "退货退款"};
    /** The refund reasons (dictionary id -> name). */
    static final Map<Integer, String> REFUND_REASONS = new LinkedHashMap<>();

    static {
        REFUND_REASONS.put(1, "不想要了");
        REFUND_REASONS.put(2, "商品质量问题");
        REFUND_REASONS.put(3, "商品与描述不符");
        REFUND_REASONS.put(4, "其他");
    }

    private final StubServer s;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();    // orderId -> order (with ownerPhone)
    private final Map<String, JsonObject> charges = new LinkedHashMap<>();   // tradingSn -> charge of an order

    private OrderRoutes(StubServer s) {
        this.s = s;
    }

    public static OrderRoutes of(StubServer s) {
        return s.state(OrderRoutes.class, () -> new OrderRoutes(s));
    }

    static void install(StubServer s) {
        OrderRoutes o = of(s);
        // a dictionary of the mall as a list of {id, name}: "1014" refund reasons, "2001" fee types (see PropertyCostsRoutes)
        s.route("POST", "mall/dict/getDictList", r -> {
            String dictId = r.need("dictId");
            Map<Integer, String> dict = "1014".equals(dictId) ? REFUND_REASONS : "2001".equals(dictId) ? PropertyCostsRoutes.feeTypes() : null;
            if (dict == null) throw new Fail("WS_SYS_2", "dictionary unknown: " + dictId);
            JsonArray list = new JsonArray();
            dict.forEach((id, name) -> list.add(obj("id", id, "name", name)));
            return list;
        });
        // a charge of the order through a channel; an order already paid answers chargeInfo "payed"
        s.route("POST", "mall/order/charge", r -> {
            JsonObject order = o.order(phone(s, r), r.need("orderId"));
            String channel = r.need("channel");
            int platform;
            if ("wx".equals(channel)) platform = 1;
            else if ("alipay".equals(channel)) platform = 2;
            else throw new Fail("WS_PAY_1", "pay channel not supported");
            if (o.paid(order)) return obj("chargeInfo", "payed", "type", String.valueOf(platform), "debug", false);
            String sn = s.newId("T");
            JsonObject charge = obj("tradingSn", sn, "orderId", order.get("orderId").getAsString(), "channel", channel,
                    "amount", order.get("orderAmount"), "clientIp", r.str("clientIp"), "paid", false,
                    "createTime", RouteSupport.time(System.currentTimeMillis()));
            o.charges.put(sn, charge);
            JsonObject chargeInfo = obj("tradingSn", sn, "channel", channel, "amount", order.get("orderAmount"),
                    "subject", "订单" + order.get("orderId").getAsString());
            return obj("chargeInfo", s.gson.toJson(chargeInfo), "type", String.valueOf(platform), "tradingSn", sn, "debug", false);
        });
        s.route("POST", "mall/order/chargeInfo", r -> {
            JsonObject order = o.order(phone(s, r), r.need("orderId"));
            JsonObject last = null;
            for (JsonObject c : o.charges.values()) if (c.get("orderId").getAsString().equals(order.get("orderId").getAsString())) last = c;
            boolean paid = o.paid(order);
            return obj("orderId", order.get("orderId").getAsString(), "payState", obj("id", paid ? PAY_PAID : PAY_UNPAID, "name", paid ? "已支付" : "未支付"),
                    "tradingSn", last == null ? null : last.get("tradingSn").getAsString(),
                    "amount", order.get("orderAmount"));
        });
        // the payment screen says it finished: checked, the charge stays as the billing service has it
        s.route("POST", "mall/order/payFinish", r -> {
            String phone = phone(s, r);
            JsonObject charge = o.charges.get(r.need("tradingSn"));
            if (charge == null) throw new Fail("WS_PAY_2", "trade not found");
            o.order(phone, charge.get("orderId").getAsString());
            return null;
        });
        // only a paid order, at most its amount; a new application only after a refused one
        s.route("POST", "mall/refund/apply", r -> {
            JsonObject order = o.order(phone(s, r), r.need("orderId"));
            if (!o.paid(order)) throw new Fail("WS_MALL_REFUND_1", "order not paid");
            JsonElement old = order.get("refund");
            if (old != null && !old.isJsonNull() && old.getAsJsonObject().getAsJsonObject("state").get("id").getAsInt() != REFUND_REFUSED) {
                throw new Fail("WS_MALL_REFUND_2", "refund already applied");
            }
            int type = r.num("refundType", -1);
            if (type != 0 && type != 1) throw new Fail("WS_SYS_2", "refundType must be 0 or 1");
            BigDecimal money;
            try {
                money = new BigDecimal(r.need("refundAmount"));
            } catch (NumberFormatException e) {
                throw new Fail("WS_SYS_2", "bad number: refundAmount");
            }
            if (money.signum() <= 0 || money.compareTo(order.get("orderAmount").getAsBigDecimal()) > 0) {
                throw new Fail("WS_MALL_REFUND_3", "refund amount out of range");
            }
            String reason = REFUND_REASONS.get(r.num("refundReason", 0));
            if (reason == null) throw new Fail("WS_SYS_2", "refund reason unknown");
            String now = RouteSupport.time(System.currentTimeMillis());
            JsonObject refund = obj("refundId", s.newId("rf"), "orderId", order.get("orderId").getAsString(),
                    "createTime", now, "updateTime", now, "refundAmount", money.setScale(2, RoundingMode.HALF_UP),
                    "refundDescription", r.str("refundDescription"),
                    "refundReason", obj("id", r.num("refundReason", 0), "name", reason),
                    "refundType", obj("id", type, "name", REFUND_TYPES[type]), "state", refundState(REFUND_PENDING));
            order.add("refund", refund);
            return refund;
        });
        s.route("POST", "mall/refund/getDetail", r -> {
            JsonObject order = o.order(phone(s, r), r.need("orderId"));
            JsonElement refund = order.get("refund");
            if (refund == null || refund.isJsonNull()) throw new Fail("WS_MALL_REFUND_4", "no refund for this order");
            return refund;
        });
    }

    private static String phone(StubServer s, Req r) {
        return s.user(r).get("phone").getAsString();
    }

    private static JsonObject state(int id) {
        return obj("id", id, "name", id == STATE_PAID ? "待发货" : "待付款");
    }

    private static JsonObject refundState(int id) {
        return obj("id", id, "name", REFUND_STATES[id]);
    }

    /** The OrderBean shape of an order. */
    private static JsonObject view(JsonObject order) {
        JsonObject v = order.deepCopy();
        v.remove("ownerPhone");
        return v;
    }

    private JsonObject order(String phone, String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null || !phone.equals(order.get("ownerPhone").getAsString())) throw new Fail("WS_MALL_ORDER_1", "order not found");
        return order;
    }

    private boolean paid(JsonObject order) {
        for (JsonObject c : charges.values()) {
            if (c.get("orderId").getAsString().equals(order.get("orderId").getAsString()) && c.get("paid").getAsBoolean()) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ test hooks

    /** The account orders goods worth this amount (yuan); the order waits for payment. Its OrderBean shape. */
    public JsonObject placeOrder(String phone, String amount) {
        synchronized (s) {
            String orderId = s.newId("o");
            JsonObject order = obj("orderId", orderId, "orderAmount", new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP),
                    "orderState", state(STATE_UNPAID), "finishedTimeout", 168, "createTime", RouteSupport.time(System.currentTimeMillis()), "ownerPhone", phone);
            orders.put(orderId, order);
            return view(order);
        }
    }

    /**
     * The billing service confirms the order's payment: its last charge (one is made when none
     * exists) becomes paid and the order waits for delivery. False when there is no such order.
     */
    public boolean payOrder(String orderId) {
        synchronized (s) {
            JsonObject order = orders.get(orderId);
            if (order == null) return false;
            JsonObject last = null;
            for (JsonObject c : charges.values()) if (c.get("orderId").getAsString().equals(orderId)) last = c;
            if (last == null) {
                String sn = s.newId("T");
                last = obj("tradingSn", sn, "orderId", orderId, "channel", "wx", "amount", order.get("orderAmount"),
                        "paid", false, "createTime", RouteSupport.time(System.currentTimeMillis()));
                charges.put(sn, last);
            }
            last.addProperty("paid", true);
            last.addProperty("payTime", RouteSupport.time(System.currentTimeMillis()));
            order.add("orderState", state(STATE_PAID));
            return true;
        }
    }

    /** The merchant agrees to (or refuses) the order's refund. False when it has none. */
    public boolean decideRefund(String orderId, boolean agree) {
        synchronized (s) {
            JsonObject order = orders.get(orderId);
            JsonElement refund = order == null ? null : order.get("refund");
            if (refund == null || refund.isJsonNull()) return false;
            refund.getAsJsonObject().add("state", refundState(agree ? REFUND_AGREED : REFUND_REFUSED));
            refund.getAsJsonObject().addProperty("updateTime", RouteSupport.time(System.currentTimeMillis()));
            return true;
        }
    }
}

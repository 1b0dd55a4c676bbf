// Stand-in for the app's backend: the mall paths of the in-memory StubServer - goods of a
// community (lists by category or recommendation, detail), orders to a delivery address, the
// billing service's charges and refunds. A charge stays unpaid: the payment screen's finish
// notice is only recorded, and only a test's own payOrder(orderId) marks it paid.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();     // goodsId -> goods
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();    // orderId -> order (with ownerPhone)
    private final Map<String, JsonObject> charges = new LinkedHashMap<>();   // tradingSn -> charge of an order

    private OrderRoutes(StubServer s) {
        this.s = s;
    }

    public static OrderRoutes of(StubServer s) {
        return RoutePaging.state(s, OrderRoutes.class, () -> new OrderRoutes(s));
    }

    static void install(StubServer s) {
        OrderRoutes o = of(s);
        o.seed();
        // by category (gcId, paged) or by recommendation grade (goodsCommend); always for one community
        s.route("GET", "mall/goods/getUserList", r -> {
            String code = r.need("communityCode");
            String gcId = r.str("gcId"), commend = r.str("goodsCommend");
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject g : o.goods.values()) {
                if (!code.equals(g.get("communityCode").getAsString())) continue;
                if (gcId != null && !gcId.equals(g.get("gcId").getAsString())) continue;
                if (commend != null && !commend.equals(g.get("goodsCommend").getAsString())) continue;
                list.add(g);
            }
            return RoutePaging.page(list, r);
        });
        // a dictionary of the mall as a list of {id, name}: "1014" refund reasons, "2001" fee types (see PropertyCostsRoutes)
        s.route("POST", "mall/dict/getDictList", r -> {
            String dictId = r.need("dictId");
            Map<Integer, String> dict = "1014".equals(dictId) ? REFUND_REASONS : "2001".equals(dictId) ? PropertyCostsRoutes.feeTypes() : null;
            if (dict == null) throw new Fail("WS_SYS_2", "dictionary unknown: " + dictId);
            JsonArray list = new JsonArray();
            dict.forEach((id, name) -> list.add(obj("id", id, "name", name)));
            return list;
        });
        s.route("POST", "mall/goods/getUserDetail", r -> o.goods(r.need("goodsId")).deepCopy());
        s.route("POST", "mall/order/create", r -> {
            String phone = phone(s, r);
            JsonObject address = AddressRoutes.of(s).find(phone, r.need("addressId"));
            if (address == null) throw new Fail("WS_MALL_ADDRESS_1", "address not found");
            JsonElement lines = r.body.get("orderGoodses");
            if (lines == null || !lines.isJsonArray() || lines.getAsJsonArray().size() == 0) {
                throw new Fail("WS_SYS_2", "missing parameter: orderGoodses");
            }
            BigDecimal amount = BigDecimal.ZERO;
            JsonArray items = new JsonArray();
            for (JsonElement e : lines.getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                JsonObject g = o.goods(AccountRoutes.str(line, "goodsId"));
                int number = line.get("number") == null ? 0 : line.get("number").getAsInt();
                if (number < 1) throw new Fail("WS_SYS_2", "number must be at least 1");
                if (g.get("stock").getAsInt() < number) throw new Fail("WS_MALL_GOODS_2", "not enough stock");
                amount = amount.add(g.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(number)));
                items.add(obj("goodsId", g.get("goodsId").getAsString(), "name", g.get("name").getAsString(),
                        "price", g.get("price"), "number", number));
            }
            for (JsonElement e : items) {
                JsonObject g = o.goods.get(e.getAsJsonObject().get("goodsId").getAsString());
                g.addProperty("stock", g.get("stock").getAsInt() - e.getAsJsonObject().get("number").getAsInt());
            }
            String orderId = s.newId("o");
            JsonObject order = obj("orderId", orderId, "orderAmount", amount.setScale(2, RoundingMode.HALF_UP),
                    "orderState", state(STATE_UNPAID), "finishedTimeout", 168, "createTime", RoutePaging.now(),
                    "deliveryMethodsId", r.num("deliveryMethodsId", 0), "address", address.deepCopy(), "goods", items,
                    "ownerPhone", phone);
            o.orders.put(orderId, order);
            return view(order);
        });
        // a charge of the order through a channel; an order already paid answers chargeInfo "payed"
        s.route("POST", "mall/order/charge", r -> {
            JsonObject order = o.order(phone(s, r), r.need("orderId"));
            String channel = r.need("channel");
            int platform;
            if ("wx".equals(channel)) platform = 1;
            else if ("alipay".equals(channel)) platform = 2;
            else throw new Fail("WS_PAY_1", "pay channel not supported");
            if (o.paid(order)) return obj("chargeInfo", "payed", "type", String.valueOf(platform), "debug", true);
            String sn = s.newId("T");
            JsonObject charge = obj("tradingSn", sn, "orderId", order.get("orderId").getAsString(), "channel", channel,
                    "amount", order.get("orderAmount"), "clientIp", r.str("clientIp"), "paid", false,
                    "clientFinished", false, "createTime", RoutePaging.now());
            o.charges.put(sn, charge);
            JsonObject chargeInfo = obj("tradingSn", sn, "channel", channel, "amount", order.get("orderAmount"),
                    "subject", "订单" + order.get("orderId").getAsString());
            return obj("chargeInfo", s.gson.toJson(chargeInfo), "type", String.valueOf(platform), "tradingSn", sn, "debug", true);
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
        // the payment screen says it finished: recorded, the charge stays as the billing service has it
        s.route("POST", "mall/order/payFinish", r -> {
            String phone = phone(s, r);
            JsonObject charge = o.charges.get(r.need("tradingSn"));
            if (charge == null) throw new Fail("WS_PAY_2", "trade not found");
            o.order(phone, charge.get("orderId").getAsString());
            charge.addProperty("clientFinished", true);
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
            String now = RoutePaging.now();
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

    private JsonObject goods(String id) {
        JsonObject g = id == null ? null : goods.get(id);
        if (g == null) throw new Fail("WS_MALL_GOODS_1", "goods not found");
        return g;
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

    private void seed() {
        addGoods("SZ0001", "1", "1", "东北大米 5kg", "59.90", 100);
        addGoods("SZ0001", "1", "2", "食用油 5L", "79.00", 50);
        addGoods("SZ0001", "2", "1", "桶装水 18.9L", "18.00", 200);
        addGoods("SZ0001", "2", "2", "家政保洁 2小时", "120.00", 20);
        addGoods("SZ0002", "1", "1", "新鲜鸡蛋 30枚", "25.80", 80);
        addGoods("GZ0001", "1", "1", "洗衣液 3kg", "39.90", 60);
    }

    private void addGoods(String communityCode, String gcId, String commend, String name, String price, int stock) {
        String id = s.newId("g");
        goods.put(id, obj("goodsId", id, "communityCode", communityCode, "gcId", gcId, "goodsCommend", commend,
                "name", name, "price", new BigDecimal(price), "stock", stock, "unit", "件",
                "description", name, "image", "goods/" + id + ".png"));
    }

    // ------------------------------------------------------------------ test hooks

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
                        "paid", false, "clientFinished", false, "createTime", RoutePaging.now());
                charges.put(sn, last);
            }
            last.addProperty("paid", true);
            last.addProperty("payTime", RoutePaging.now());
            order.add("orderState", state(STATE_PAID));
            return true;
        }
    }

    /** Whether the billing service has the order paid. */
    public boolean isPaid(String orderId) {
        synchronized (s) {
            JsonObject order = orders.get(orderId);
            return order != null && paid(order);
        }
    }

    /** Whether the payment screen reported finishing the trade. */
    public boolean clientFinished(String tradingSn) {
        synchronized (s) {
            JsonObject c = charges.get(tradingSn);
            return c != null && c.get("clientFinished").getAsBoolean();
        }
    }

    /** The merchant agrees to (or refuses) the order's refund. False when it has none. */
    public boolean decideRefund(String orderId, boolean agree) {
        synchronized (s) {
            JsonObject order = orders.get(orderId);
            JsonElement refund = order == null ? null : order.get("refund");
            if (refund == null || refund.isJsonNull()) return false;
            refund.getAsJsonObject().add("state", refundState(agree ? REFUND_AGREED : REFUND_REFUSED));
            refund.getAsJsonObject().addProperty("updateTime", RoutePaging.now());
            return true;
        }
    }

    /** The ids of a community's goods, in listing order. */
    public List<String> goodsIds(String communityCode) {
        synchronized (s) {
            List<String> ids = new ArrayList<>();
            for (JsonObject g : goods.values()) if (communityCode.equals(g.get("communityCode").getAsString())) ids.add(g.get("goodsId").getAsString());
            return ids;
        }
    }

    /** The ids of the account's orders, in creation order. */
    public List<String> orderIds(String phone) {
        synchronized (s) {
            List<String> ids = new ArrayList<>();
            for (JsonObject order : orders.values()) if (phone.equals(order.get("ownerPhone").getAsString())) ids.add(order.get("orderId").getAsString());
            return ids;
        }
    }
}

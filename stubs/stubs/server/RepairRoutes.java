// Stand-in for the app's backend: the repair paths of the in-memory StubServer. A repair is
// reported for the account's logged-in house (state 0 submitted), listed by state, has a detail
// with its progress, can be urged until it is finished and commented once finished (state 2).
// The property's side (taking a repair on, finishing it) is the test hook progress(). The two
// repair web pages (the list by state and the report form) are served under h5/repair/.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Raw;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

public final class RepairRoutes {

    private static final String[] TYPES = {"", "水电维修", "门窗维修", "管道疏通", "公共设施", "其他"};
    private static final String[] STATES = {"待处理", "处理中", "已完成"};

    private final StubServer s;
    private final Map<String, JsonObject> repairs = new LinkedHashMap<>();   // repair id -> repair record

    private RepairRoutes(StubServer s) {
        this.s = s;
    }

    public static RepairRoutes of(StubServer s) {
        return s.state(RepairRoutes.class, () -> new RepairRoutes(s));
    }

    static void install(StubServer s) {
        RepairRoutes rp = of(s);
        s.route("GET", "estate/repair/getTypeList", r -> {
            s.user(r);
            List<JsonElement> list = new ArrayList<>();
            for (int i = 1; i < TYPES.length; i++) list.add(RouteSupport.dict(i, TYPES[i]));
            return list;
        });
        s.route("POST", "estate/repair/create", r -> {
            String phone = RouteSupport.phone(s, r);
            return rp.bean(rp.create(phone, RouteSupport.house(s, r), r));
        });
        // states: one state or several ("0,1"), absent for all; newest first; page / size
        s.route("GET", "estate/repair/getList", r -> {
            String phone = RouteSupport.phone(s, r);
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject o : rp.listed(phone, RouteSupport.house(s, r), r.str("states"))) list.add(rp.bean(o));
            return StubServer.page(list, r.num("page", 0), r.num("size", 0), 0);
        });
        s.route("GET", "estate/repair/getDetail", r -> rp.bean(rp.own(r)));
        s.route("POST", "estate/repair/urge", r -> {
            JsonObject o = rp.own(r);
            if (o.get("repairState").getAsInt() == 2) throw new Fail("WS_REPAIR_1003", "repair already finished");
            o.addProperty("urgeCount", o.get("urgeCount").getAsInt() + 1);
            progress(o, o.get("repairState").getAsInt(), "业主催办");
            return null;
        });
        // stars 1 to 5, once, on a finished repair
        s.route("POST", "estate/repair/comment", r -> {
            JsonObject o = rp.own(r);
            if (o.get("repairState").getAsInt() != 2) throw new Fail("WS_REPAIR_1004", "repair not finished yet");
            if (o.get("comment") != null && !o.get("comment").isJsonNull()) throw new Fail("WS_REPAIR_1005", "repair already commented");
            int stars = r.num("commentStars", 0);
            if (stars < 1 || stars > 5) throw new Fail("WS_SYS_2", "commentStars must be 1 to 5");
            o.add("comment", obj("commentStars", stars, "commentContent", r.str("commentContent"),
                    "commentTime", RouteSupport.time(System.currentTimeMillis())));
            return rp.bean(o);
        });
        s.route("POST", "estate/url/getRepairListUrl", r -> rp.pageUrl(r, "h5/repair/list"));
        s.route("POST", "estate/url/getRepairUrl", r -> rp.pageUrl(r, "h5/repair/add"));
        s.route("GET", "h5/repair/list", r -> html(rp.listPage(r)));
        s.route("GET", "h5/repair/add", r -> html(rp.formPage(r, null)));
        // the report form posts back here (form fields as in estate/repair/create)
        s.route("POST", "h5/repair/add", r -> {
            String[] who = rp.pageOwner(r);
            try {
                rp.create(who[0], who[1], r);
            } catch (Fail f) {
                return html(rp.formPage(r, f.getMessage()));
            }
            // back to the list page, as the page's own redirect after a report
            String listUrl = s.getUrl() + "h5/repair/list?constructionId=" + enc(r.need("constructionId")) + "&phone=" + enc(who[0]);
            return html("<meta http-equiv=\"refresh\" content=\"0;url=" + esc(listUrl) + "\">" + rp.listPage(r));
        });
    }

    private JsonObject create(String phone, String house, Req r) {
        int type = r.num("repairType", 0);
        if (type < 1 || type >= TYPES.length) throw new Fail("WS_REPAIR_1001", "unknown repair type");
        String desc = r.need("description");
        String contactPhone = r.need("phone");
        JsonArray pics = new JsonArray();
        JsonElement sent = r.body.get("pics");
        if (sent != null && sent.isJsonArray()) for (JsonElement e : sent.getAsJsonArray()) pics.add(e.getAsString());
        long now = System.currentTimeMillis();
        String id = s.newId("r");
        JsonObject o = obj("repairId", id, "houseId", house, "phone", phone, "createTime", RouteSupport.time(now),
                "createMillis", now, "repairState", 0, "repairType", RouteSupport.dict(type, TYPES[type]),
                "contactName", r.str("name"), "contactPhone", contactPhone, "address", r.str("address"),
                "description", desc, "pics", pics, "acceptTime", null, "finishTime", null, "result", null,
                "urgeCount", 0, "progress", new JsonArray(), "comment", null);
        progress(o, 0, "报修已提交");
        repairs.put(id, o);
        return o;
    }

    private static void progress(JsonObject o, int state, String note) {
        o.getAsJsonArray("progress").add(obj("time", RouteSupport.time(System.currentTimeMillis()), "state", state,
                "stateName", STATES[state], "note", note));
    }

    /** The repair of the request's repairId, if it is the account's. */
    private JsonObject own(Req r) {
        String phone = RouteSupport.phone(s, r);
        JsonObject o = repairs.get(r.need("repairId"));
        if (o == null || !o.get("phone").getAsString().equals(phone)) throw new Fail("WS_REPAIR_1000", "repair not found");
        return o;
    }

    /** The account's repairs of a house in the given states ("0,1"; null or empty for all), newest first. */
    private List<JsonObject> listed(String phone, String house, String states) {
        List<String> wanted = new ArrayList<>();
        if (states != null) for (String st : states.split(",")) if (!st.trim().isEmpty()) wanted.add(st.trim());
        List<JsonObject> all = new ArrayList<>(repairs.values());
        List<JsonObject> list = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            if (!o.get("phone").getAsString().equals(phone) || !o.get("houseId").getAsString().equals(house)) continue;
            if (!wanted.isEmpty() && !wanted.contains(o.get("repairState").getAsString())) continue;
            list.add(o);
        }
        return list;
    }

    /**
     * The RepairBean shape: repairBase (with the contact as name / phone, and the accept and finish
     * times and result the progress sets), repairComment (null until commented) and repairProgress.
     */
    private JsonObject bean(JsonObject o) {
        JsonObject base = obj("repairId", o.get("repairId"), "createTime", o.get("createTime"), "repairState", o.get("repairState"),
                "repairType", o.get("repairType"), "name", o.get("contactName"), "phone", o.get("contactPhone"),
                "address", o.get("address"), "description", o.get("description"), "pics", o.get("pics"),
                "acceptTime", o.get("acceptTime"), "finishTime", o.get("finishTime"), "result", o.get("result"),
                "urgeCount", o.get("urgeCount"));
        return obj("repairBase", base, "repairComment", o.get("comment"), "repairProgress", o.get("progress"));
    }

    /** The address of a repair page for the account's house of that construction. */
    String pageUrl(Req r, String path) {
        String phone = RouteSupport.phone(s, r);
        String construction = r.need("constructionId");
        if (RouteSupport.houseOf(s, phone, construction) == null) throw new Fail("WS_DEVICE_6001", "no house of that construction");
        return s.getUrl() + path + "?constructionId=" + enc(construction) + "&phone=" + enc(phone) + "&typeForH5="
                + enc(r.str("typeForH5") == null ? "" : r.str("typeForH5"));
    }

    /** {phone, house} of a page request. */
    String[] pageOwner(Req r) {
        String phone = r.need("phone");
        String house = RouteSupport.houseOf(s, phone, r.need("constructionId"));
        if (house == null) throw new Fail("WS_DEVICE_6001", "no house of that construction");
        return new String[]{phone, house};
    }

    private String listPage(Req r) {
        String[] who = pageOwner(r);
        StringBuilder b = new StringBuilder("<h1>报修记录</h1>");
        for (int st = 0; st < STATES.length; st++) {
            b.append("<h2>").append(STATES[st]).append("</h2><ul class=\"state").append(st).append("\">");
            for (JsonObject o : listed(who[0], who[1], String.valueOf(st))) {
                b.append("<li id=\"").append(esc(o.get("repairId").getAsString())).append("\">")
                        .append(esc(o.getAsJsonObject("repairType").get("name").getAsString())).append(" · ")
                        .append(esc(o.get("description").getAsString())).append(" · ")
                        .append(esc(o.get("createTime").getAsString())).append("</li>");
            }
            b.append("</ul>");
        }
        b.append("<a href=\"").append(esc(s.getUrl() + "h5/repair/add?constructionId=" + enc(r.need("constructionId"))
                + "&phone=" + enc(who[0]))).append("\">我要报修</a>");
        return b.toString();
    }

    private String formPage(Req r, String error) {
        String[] who = pageOwner(r);
        StringBuilder b = new StringBuilder("<h1>我要报修</h1>");
        if (error != null) b.append("<p class=\"error\">").append(esc(error)).append("</p>");
        b.append("<form method=\"post\" action=\"").append(esc(s.getUrl() + "h5/repair/add")).append("\">")
                .append("<input type=\"hidden\" name=\"constructionId\" value=\"").append(esc(r.need("constructionId"))).append("\">")
                .append("<input type=\"hidden\" name=\"phone\" value=\"").append(esc(who[0])).append("\">")
                .append("<select name=\"repairType\">");
        for (int i = 1; i < TYPES.length; i++) b.append("<option value=\"").append(i).append("\">").append(TYPES[i]).append("</option>");
        b.append("</select><input name=\"name\" placeholder=\"联系人\"><input name=\"address\" placeholder=\"地址\">")
                .append("<textarea name=\"description\" placeholder=\"问题描述\"></textarea><button type=\"submit\">提交</button></form>");
        return b.toString();
    }

    static Raw html(String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>报修</title></head><body>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String v) {
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ test hooks

    /**
     * The property takes the repair on (state 1) or finishes it (state 2, the note becomes its
     * result), with a progress note.
     */
    public void progress(String repairId, int state, String note) {
        synchronized (s) {
            JsonObject o = repairs.get(repairId);
            if (o == null) throw new IllegalArgumentException("no repair " + repairId);
            if (state < 0 || state >= STATES.length) throw new IllegalArgumentException("bad state " + state);
            String now = RouteSupport.time(System.currentTimeMillis());
            if (state >= 1 && (o.get("acceptTime") == null || o.get("acceptTime").isJsonNull())) o.addProperty("acceptTime", now);
            if (state == 2) {
                o.addProperty("finishTime", now);
                o.addProperty("result", note);
            }
            o.addProperty("repairState", state);
            progress(o, state, note);
        }
    }

    /** The ids of the account's repairs, newest first. */
    public List<String> repairIds(String phone) {
        synchronized (s) {
            List<String> ids = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>(repairs.values());
            for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).get("phone").getAsString().equals(phone)) ids.add(all.get(i).get("repairId").getAsString());
            return ids;
        }
    }

    /** How often a repair was urged; -1 for an unknown repair. */
    public int urgeCount(String repairId) {
        synchronized (s) {
            JsonObject o = repairs.get(repairId);
            return o == null ? -1 : o.get("urgeCount").getAsInt();
        }
    }
}

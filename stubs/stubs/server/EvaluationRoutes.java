// Stand-in for the app's backend: the estate evaluation paths of the in-memory StubServer. Each
// community has its staff (seeded); a resident rates the estate of the community of the logged-in
// house once a month (stars and a comment, changed by sending again) and each staff member once a
// month (a thumb up or down and a comment). A staff member's thumbs count every resident's
// evaluations.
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

public final class EvaluationRoutes {

    private final StubServer s;
    private final Map<String, JsonObject> employees = new LinkedHashMap<>();     // id -> staff member (with communityId)
    private final Map<String, JsonObject> estateMarks = new LinkedHashMap<>();   // phone|community|month -> {star, comment}
    private final Map<String, JsonObject> staffMarks = new LinkedHashMap<>();    // phone|employee|month -> {praised, comment}

    private EvaluationRoutes(StubServer s) {
        this.s = s;
    }

    public static EvaluationRoutes of(StubServer s) {
        return s.state(EvaluationRoutes.class, () -> new EvaluationRoutes(s));
    }

    static void install(StubServer s) {
        EvaluationRoutes ev = of(s);
        String[][] staff = {{"张伟", "物业经理"}, {"李强", "保安"}, {"王芳", "保洁"}};
        for (String community : new ArrayList<>(s.communities.keySet())) {
            for (int i = 0; i < staff.length; i++) {
                String id = s.newId("e");
                ev.employees.put(id, obj("id", id, "communityId", community, "post", RouteSupport.dict(i + 1, staff[i][1]),
                        "user", obj("name", staff[i][0]), "userBase", obj("nick", staff[i][0], "avatar", null, "openid", id)));
            }
        }
        // the staff of the logged-in house's community; "page" (0 and 1: the first) and "size" pick the page
        s.route("GET", "estate/employee/getResidentList", r -> {
            String community = ev.community(r);
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject e : ev.employees.values()) {
                if (community.equals(e.get("communityId").getAsString())) list.add(ev.employee(e));
            }
            return StubServer.page(list, r.num("page", 1), r.num("size", 0));
        });
        // the caller's evaluation of the estate for the month ("yyyy/MM"): a list of none or one
        s.route("GET", "estate/assessment/getUserList", r -> {
            JsonObject mark = ev.estateMarks.get(RouteSupport.phone(s, r) + "|" + ev.community(r) + "|" + month(r));
            List<JsonElement> list = new ArrayList<>();
            if (mark != null) list.add(mark.deepCopy());
            return StubServer.page(list, r.num("page", 1), r.num("size", 0));
        });
        s.route("POST", "estate/assessment/updateEstate", r -> {
            String key = RouteSupport.phone(s, r) + "|" + ev.community(r) + "|" + month(r);
            int star = r.num("star", 0);
            if (star < 1 || star > 5) throw new Fail("WS_SYS_2", "star must be 1 to 5");
            JsonObject mark = obj("star", star, "comment", r.need("comment"), "praised", false);
            ev.estateMarks.put(key, mark);
            return mark.deepCopy();
        });
        // the caller's evaluation of one staff member for the month, with the member's thumbs: a list of none or one
        s.route("GET", "estate/assessment/getEmployeeListByUser", r -> {
            JsonObject e = ev.staff(r);
            JsonObject mark = ev.staffMarks.get(RouteSupport.phone(s, r) + "|" + e.get("id").getAsString() + "|" + month(r));
            List<JsonElement> list = new ArrayList<>();
            if (mark != null) list.add(ev.staffMark(mark, e));
            return StubServer.page(list, r.num("page", 1), r.num("size", 0));
        });
        s.route("POST", "estate/assessment/updateEmployee", r -> {
            JsonObject e = ev.staff(r);
            String key = RouteSupport.phone(s, r) + "|" + e.get("id").getAsString() + "|" + month(r);
            String praised = r.need("praised");
            if (!praised.equals("true") && !praised.equals("false")) throw new Fail("WS_SYS_2", "bad praised");
            JsonObject mark = obj("employeeId", e.get("id").getAsString(), "praised", Boolean.parseBoolean(praised),
                    "comment", r.need("comment"), "star", 0);
            ev.staffMarks.put(key, mark);
            return ev.staffMark(mark, e);
        });
    }

    private static String month(Req r) {
        String date = r.need("date");
        if (!date.matches("\\d{4}/\\d{2}")) throw new Fail("WS_SYS_2", "bad date: " + date);
        return date;
    }

    /** The community of the caller's logged-in house. */
    private String community(Req r) {
        return s.apartments.get(RouteSupport.house(s, r)).getAsJsonObject("community").get("id").getAsString();
    }

    /** The staff member named by "employeeId", who must work in the caller's community. */
    private JsonObject staff(Req r) {
        JsonObject e = employees.get(r.need("employeeId"));
        if (e == null || !e.get("communityId").getAsString().equals(community(r))) throw new Fail("WS_ESTATE_1", "staff member not found");
        return e;
    }

    /** The EmployeeBean shape, with the thumbs every resident gave. */
    private JsonObject employee(JsonObject e) {
        int up = 0, down = 0;
        for (JsonObject m : staffMarks.values()) {
            if (!m.get("employeeId").getAsString().equals(e.get("id").getAsString())) continue;
            if (m.get("praised").getAsBoolean()) up++;
            else down++;
        }
        JsonObject v = e.deepCopy();
        v.remove("communityId");
        v.addProperty("thumbUps", up);
        v.addProperty("thumbDowns", down);
        return v;
    }

    /** The EstateEvaluationBean shape of a staff evaluation. */
    private JsonObject staffMark(JsonObject mark, JsonObject e) {
        return obj("star", 0, "comment", mark.get("comment").getAsString(), "praised", mark.get("praised").getAsBoolean(),
                "employee", employee(e));
    }

    // ------------------------------------------------------------------ test hooks

    /** The account's evaluation of its house's estate for the month ("yyyy/MM"): {star, comment}, or null. */
    public JsonObject estateMark(String phone, String communityId, String month) {
        synchronized (s) {
            JsonObject m = estateMarks.get(phone + "|" + communityId + "|" + month);
            return m == null ? null : m.deepCopy();
        }
    }
}

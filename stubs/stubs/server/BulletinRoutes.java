// Stand-in for the app's backend: the community bulletin paths of the in-memory StubServer.
// Bulletins belong to a community (the estate publishes them; a test does it with publish); they
// are listed newest first a page at a time and fetched one by one. A bulletin with a body is a web
// page (its address); one without is shown from its content. For a custom vendor's community the
// bulletins are a web page too (h5/notice/list), like the repair pages.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Fail;

import static stubs.server.StubServer.obj;

public final class BulletinRoutes {

    private final StubServer s;
    private final Map<String, JsonObject> bulletins = new LinkedHashMap<>();   // id -> bulletin (with communityId), oldest first

    private BulletinRoutes(StubServer s) {
        this.s = s;
    }

    public static BulletinRoutes of(StubServer s) {
        return s.state(BulletinRoutes.class, () -> new BulletinRoutes(s));
    }

    static void install(StubServer s) {
        BulletinRoutes b = of(s);
        // the community's bulletins, newest first; "page" (0 and 1: the first) and "size" pick the page
        s.route("GET", "bulletin/message/getList", r -> {
            s.user(r);
            String communityId = r.need("communityId");
            if (!s.communities.containsKey(communityId)) throw new Fail("WS_COMMUNITY_1", "community not found");
            List<JsonElement> list = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>(b.bulletins.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                if (communityId.equals(all.get(i).get("communityId").getAsString())) list.add(bean(all.get(i)));
            }
            return StubServer.page(list, r.num("page", 1), r.num("size", 0));
        });
        s.route("POST", "bulletin/message/getDetail", r -> {
            s.user(r);
            JsonObject o = b.bulletins.get(r.need("id"));
            if (o == null) throw new Fail("WS_BULLETIN_1", "bulletin not found");
            return bean(o);
        });
        // the bulletin web page of the community of the account's house of that construction (custom vendor)
        s.route("POST", "estate/url/getNoticeUrl", r -> RepairRoutes.of(s).pageUrl(r, "h5/notice/list"));
        s.route("GET", "h5/notice/list", r -> {
            JsonObject h = s.apartments.get(RepairRoutes.of(s).pageOwner(r)[1]);
            StringBuilder page = new StringBuilder("<h1>社区公告</h1><ul>");
            List<JsonObject> all = new ArrayList<>(b.bulletins.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i);
                if (!o.get("communityId").equals(h.getAsJsonObject("community").get("id"))) continue;
                page.append("<li>").append(RepairRoutes.esc(o.get("title").getAsString())).append(" · ").append(o.get("time").getAsString()).append("</li>");
            }
            return RepairRoutes.html(page.append("</ul>").toString());
        });
    }

    /** The BulletinBean shape. */
    private static JsonObject bean(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("communityId");
        return v;
    }

    // ------------------------------------------------------------------ test hooks

    /** The estate publishes a bulletin in a community now; body null: shown in the app. Returns its id. */
    public String publish(String communityId, String title, String content, String body) {
        synchronized (s) {
            if (!s.communities.containsKey(communityId)) throw new IllegalArgumentException("no community " + communityId);
            String id = s.newId("");
            bulletins.put(id, obj("id", id, "communityId", communityId, "title", title, "content", content, "body", body,
                    "time", RouteSupport.time(System.currentTimeMillis())));
            return id;
        }
    }
}

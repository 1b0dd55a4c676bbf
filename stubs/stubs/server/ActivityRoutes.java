// Stand-in for the app's backend: the community notice paths of the in-memory StubServer - the
// community activities (by type, 0 for every type, and status) and the articles found (lost
// property handed in, by status) of one community, newest first, for logged-in accounts.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.StubServer.obj;

public final class ActivityRoutes {

    private final StubServer s;
    private final List<JsonObject> activities = new ArrayList<>();   // with communityId
    private final List<JsonObject> articles = new ArrayList<>();     // with communityId

    private ActivityRoutes(StubServer s) {
        this.s = s;
    }

    public static ActivityRoutes of(StubServer s) {
        return s.state(ActivityRoutes.class, () -> new ActivityRoutes(s));
    }

    static void install(StubServer s) {
        ActivityRoutes a = of(s);
        s.route("GET", "estate/activity/getList", r -> {
            s.user(r);
            String community = r.need("communityId");
            int type = r.num("type", 0), status = r.num("status", 0);
            List<JsonElement> list = new ArrayList<>();
            for (int i = a.activities.size() - 1; i >= 0; i--) {
                JsonObject o = a.activities.get(i);
                if (!community.equals(o.get("communityId").getAsString()) || o.get("status").getAsInt() != status) continue;
                if (type != 0 && o.get("type").getAsInt() != type) continue;
                list.add(o);
            }
            return StubServer.page(list, r);
        });
        s.route("GET", "estate/articlesfound/getList", r -> {
            s.user(r);
            String community = r.need("communityId");
            int status = r.num("articlesStatus", 0);
            List<JsonElement> list = new ArrayList<>();
            for (int i = a.articles.size() - 1; i >= 0; i--) {
                JsonObject o = a.articles.get(i);
                if (community.equals(o.get("communityId").getAsString()) && o.get("articlesStatus").getAsInt() == status) list.add(o);
            }
            return StubServer.page(list, r.num("page", 1), r.num("size", 0));
        });
    }

    // ------------------------------------------------------------------ test hooks

    /** The property publishes an activity of a community; returns its id. */
    public String publishActivity(String communityId, String title, int type, int status) {
        synchronized (s) {
            String id = s.newId("act");
            activities.add(obj("id", id, "communityId", communityId, "title", title, "type", type, "status", status,
                    "createTime", RouteSupport.time(System.currentTimeMillis())));
            return id;
        }
    }

    /** An article found in a community is handed in (status 0 waiting for its owner, 1 claimed); returns its id. */
    public String handIn(String communityId, String name, int articlesStatus) {
        synchronized (s) {
            String id = s.newId("af");
            articles.add(obj("id", id, "communityId", communityId, "name", name, "articlesStatus", articlesStatus,
                    "createTime", RouteSupport.time(System.currentTimeMillis())));
            return id;
        }
    }
}

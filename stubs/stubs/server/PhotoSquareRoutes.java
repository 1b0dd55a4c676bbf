// Stand-in for the app's backend: the photo square paths of the in-memory StubServer (posts of a
// community with their pictures, likes once per user, comments and replies, the user's own posts
// and their statistics).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

public final class PhotoSquareRoutes {

    /** One post: the record as stored plus who liked it and its comments (oldest first). */
    private static final class Sticker {
        final JsonObject data;
        final Set<String> likes = new LinkedHashSet<>();       // phones
        final List<JsonObject> comments = new ArrayList<>();

        Sticker(JsonObject data) {
            this.data = data;
        }
    }

    private final StubServer s;
    private final Map<String, Sticker> stickers = new LinkedHashMap<>();   // id -> post, oldest first

    private PhotoSquareRoutes(StubServer s) {
        this.s = s;
    }

    /** The photo square state of a server. */
    public static PhotoSquareRoutes of(StubServer s) {
        return s.state(PhotoSquareRoutes.class, () -> new PhotoSquareRoutes(s));
    }

    static void install(StubServer s) {
        PhotoSquareRoutes p = of(s);
        s.route("GET", "community/sticker/getList", r -> {
            String phone = phone(s, r);
            String communityId = r.need("communityId");
            List<JsonElement> list = new ArrayList<>();
            for (Sticker st : p.newestFirst()) {
                if (communityId.equals(st.data.get("communityId").getAsString())) list.add(p.view(st, phone));
            }
            return StubServer.page(list, r.num("page", 1), r.num("size", 0));
        });
        s.route("POST", "community/sticker/create", r -> {
            JsonObject u = s.user(r);
            String communityId = r.need("communityId");
            if (!s.communities.containsKey(communityId)) throw new Fail("WS_COMMUNITY_1", "community not found");
            JsonElement photos = r.body.get("photos");
            if (photos == null || !photos.isJsonArray() || photos.getAsJsonArray().size() == 0) {
                throw new Fail("WS_SYS_2", "missing parameter: photos");
            }
            String id = s.newId("");
            JsonObject data = obj("id", id, "communityId", communityId, "creatorPhone", u.get("phone").getAsString(),
                    "describe", r.str("describe"), "photos", photos.getAsJsonArray().deepCopy(),
                    "createTime", RouteSupport.time(System.currentTimeMillis()), "taskId", r.str("taskId"));
            Sticker st = new Sticker(data);
            p.stickers.put(id, st);
            return p.view(st, u.get("phone").getAsString());
        });
        s.route("GET", "community/sticker/getMyList", r -> {
            String phone = phone(s, r);
            List<JsonElement> list = new ArrayList<>();
            for (Sticker st : p.newestFirst()) if (phone.equals(st.data.get("creatorPhone").getAsString())) list.add(p.view(st, phone));
            return StubServer.page(list, r.num("page", 1), r.num("size", 0));
        });
        s.route("GET", "community/sticker/getMyStatistics", r -> {
            String phone = phone(s, r);
            int stickerCount = 0, photoCount = 0, approveCount = 0;
            for (Sticker st : p.stickers.values()) {
                if (!phone.equals(st.data.get("creatorPhone").getAsString())) continue;
                stickerCount++;
                photoCount += st.data.getAsJsonArray("photos").size();
                approveCount += st.likes.size();
            }
            return obj("stickerCount", stickerCount, "photoCount", photoCount, "approveCount", approveCount);
        });
        // a like counts once per user; taking it back when there is none changes nothing
        s.route("POST", "community/sticker/approve", r -> {
            String phone = phone(s, r);
            Sticker st = p.sticker(r.need("stickerId"));
            st.likes.add(phone);
            return obj("approves", st.likes.size(), "like", true);
        });
        s.route("POST", "community/sticker/cancelApprove", r -> {
            String phone = phone(s, r);
            Sticker st = p.sticker(r.need("stickerId"));
            st.likes.remove(phone);
            return obj("approves", st.likes.size(), "like", false);
        });
        s.route("GET", "community/comment/getList", r -> {
            s.user(r);
            Sticker st = p.sticker(r.need("stickerId"));
            List<JsonElement> list = new ArrayList<>();
            for (int i = st.comments.size() - 1; i >= 0; i--) list.add(st.comments.get(i));
            return StubServer.page(list, r.num("page", 1), r.num("size", 0));
        });
        // a reply names the replied-to user by openid (saidId)
        s.route("POST", "community/comment/create", r -> {
            JsonObject u = s.user(r);
            Sticker st = p.sticker(r.need("stickerId"));
            String content = r.need("content");
            JsonObject comment = obj("id", s.newId("cm"), "stickerId", st.data.get("id").getAsString(), "content", content,
                    "createTime", RouteSupport.time(System.currentTimeMillis()), "creator", RouteSupport.publicUser(u));
            String saidId = r.str("saidId");
            if (saidId != null && !saidId.isEmpty()) {
                JsonObject said = null;
                for (JsonObject other : s.users.values()) if (saidId.equals(RouteSupport.openid(other))) said = other;
                if (said == null) throw new Fail("WS_SYS_2", "replied-to user not found");
                comment.add("saidTo", RouteSupport.publicUser(said));
            }
            st.comments.add(comment);
            return comment;
        });
    }

    private static String phone(StubServer s, Req r) {
        return s.user(r).get("phone").getAsString();
    }

    private Sticker sticker(String id) {
        Sticker st = stickers.get(id);
        if (st == null) throw new Fail("WS_STICKER_1", "photo post not found");
        return st;
    }

    private List<Sticker> newestFirst() {
        List<Sticker> list = new ArrayList<>(stickers.values());
        java.util.Collections.reverse(list);
        return list;
    }

    /** The PhotoSquareBean shape of a post for the asking user (like = the user liked it). */
    private JsonObject view(Sticker st, String phone) {
        JsonObject v = st.data.deepCopy();
        v.remove("creatorPhone");
        JsonObject creator = s.users.get(st.data.get("creatorPhone").getAsString());
        if (creator != null) v.add("creator", RouteSupport.publicUser(creator));
        v.addProperty("photoSize", st.data.getAsJsonArray("photos").size());
        v.addProperty("approves", st.likes.size());
        v.addProperty("like", st.likes.contains(phone));
        v.addProperty("commentNum", st.comments.size());
        return v;
    }

    // ------------------------------------------------------------------ test hooks

    /** The ids of the posts in a community, newest first. */
    public List<String> stickerIds(String communityId) {
        synchronized (s) {
            List<String> ids = new ArrayList<>();
            for (Sticker st : newestFirst()) if (communityId.equals(st.data.get("communityId").getAsString())) ids.add(st.data.get("id").getAsString());
            return ids;
        }
    }

    /** How many users like the post. */
    public int likes(String stickerId) {
        synchronized (s) {
            return sticker(stickerId).likes.size();
        }
    }

    /** The addresses of the post's pictures. */
    public List<String> photos(String stickerId) {
        synchronized (s) {
            List<String> urls = new ArrayList<>();
            for (JsonElement e : sticker(stickerId).data.getAsJsonArray("photos")) urls.add(e.getAsString());
            return urls;
        }
    }
}

// Stand-in for the app's backend: the IM (node-im) paths of the in-memory StubServer - a resident's
// contacts (the property service of the communities of the resident's houses, and whoever the
// resident talks with), a conversation (relation) with a contact and its messages. The IM token
// is the login token (as "token" or the header).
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

public final class IMRoutes {

    private static final long STAFF_BASE = 900000L;

    /** A conversation of two IM users with its messages, oldest first. */
    private static final class Relation {
        final long id;
        final long userId;
        final long targetId;
        final List<JsonObject> messages = new ArrayList<>();

        Relation(long id, long userId, long targetId) {
            this.id = id;
            this.userId = userId;
            this.targetId = targetId;
        }

        boolean has(long imId) {
            return userId == imId || targetId == imId;
        }

        long other(long imId) {
            return userId == imId ? targetId : userId;
        }
    }

    private final StubServer s;
    private final Map<Long, Relation> relations = new LinkedHashMap<>();
    private long nextRelation = 1;
    private long nextMessage = 1;

    private IMRoutes(StubServer s) {
        this.s = s;
    }

    public static IMRoutes of(StubServer s) {
        return s.state(IMRoutes.class, () -> new IMRoutes(s));
    }

    static void install(StubServer s) {
        IMRoutes im = of(s);
        s.route("GET", "node-im/account/getListForResident", r -> {
            JsonObject u = im.imUser(r);
            long me = imId(u);
            Set<Long> contacts = new LinkedHashSet<>();
            for (String communityId : im.communities(u.get("phone").getAsString())) contacts.add(staffId(communityId));
            for (Relation rel : im.relations.values()) if (rel.has(me)) contacts.add(rel.other(me));
            List<JsonElement> list = new ArrayList<>();
            for (long id : contacts) {
                JsonObject c = im.account(id);
                Relation rel = im.relationOf(me, id);
                c.addProperty("relationId", rel == null ? null : rel.id);
                c.addProperty("unread", rel == null ? 0 : im.unread(rel, me));
                c.add("lastMessage", rel == null || rel.messages.isEmpty() ? null : rel.messages.get(rel.messages.size() - 1));
                list.add(c);
            }
            JsonObject result = StubServer.page(list, r);
            result.add("account", im.account(me));
            return result;
        });
        // the conversation with a contact, started on first ask
        s.route("GET", "node-im/relation/getByTargetUserId", r -> {
            long me = imId(im.imUser(r));
            long target = r.num("targetId", -1);
            if (target == me || im.account(target) == null) throw new Fail("WS_IM_1", "contact not found");
            Relation rel = im.relationOf(me, target);
            if (rel == null) {
                rel = new Relation(im.nextRelation++, me, target);
                im.relations.put(rel.id, rel);
            }
            return obj("id", rel.id, "userId", me, "targetId", target, "target", im.account(target));
        });
        s.route("GET", "node-im/message/getList", r -> {
            long me = imId(im.imUser(r));
            Relation rel = im.relation(r, me);
            List<JsonElement> list = new ArrayList<>();
            for (int i = rel.messages.size() - 1; i >= 0; i--) list.add(rel.messages.get(i));
            return StubServer.page(list, r.num("page", 1), r.num("size", 0));
        });
    }

    /** The account of the request's IM token ("token" parameter) or of its login token. */
    private JsonObject imUser(Req r) {
        String imToken = r.str("token");
        String phone = imToken == null ? null : s.tokens.get(imToken);
        if (phone != null && s.users.containsKey(phone)) return s.users.get(phone);
        return s.user(r);
    }

    /** An account's IM id: the number in its user id. */
    private static long imId(JsonObject u) {
        return Long.parseLong(u.get("id").getAsString().replaceAll("\\D", ""));
    }

    private static long staffId(String communityId) {
        return STAFF_BASE + Long.parseLong(communityId.replaceAll("\\D", ""));
    }

    /** The ids of the communities of the account's houses. */
    private List<String> communities(String phone) {
        List<String> ids = new ArrayList<>();
        for (String houseId : s.bindings.getOrDefault(phone, new ArrayList<>())) {
            JsonObject h = s.apartments.get(houseId);
            String c = h == null ? null : h.getAsJsonObject("community").get("id").getAsString();
            if (c != null && !ids.contains(c)) ids.add(c);
        }
        return ids;
    }

    /** The contact shape of an IM user (a resident or a community's property service), or null. */
    private JsonObject account(long id) {
        if (id >= STAFF_BASE) {
            for (JsonObject c : s.communities.values()) {
                if (staffId(c.get("id").getAsString()) == id) {
                    return obj("id", id, "name", c.get("name").getAsString() + "物业客服", "avatar", null, "type", "staff");
                }
            }
            return null;
        }
        for (JsonObject u : s.users.values()) {
            if (imId(u) == id) return obj("id", id, "name", RouteSupport.str(u, "nick"), "avatar", RouteSupport.str(u, "avatar"), "type", "resident");
        }
        return null;
    }

    private Relation relationOf(long a, long b) {
        for (Relation rel : relations.values()) if (rel.has(a) && rel.has(b)) return rel;
        return null;
    }

    private Relation relation(Req r, long me) {
        Relation rel = relations.get((long) r.num("relationId", -1));
        if (rel == null || !rel.has(me)) throw new Fail("WS_IM_2", "conversation not found");
        return rel;
    }

    private int unread(Relation rel, long me) {
        int n = 0;
        for (JsonObject m : rel.messages) if (m.get("toId").getAsLong() == me && !m.get("read").getAsBoolean()) n++;
        return n;
    }

    private JsonObject add(Relation rel, long from, int type, String content) {
        JsonObject m = obj("id", nextMessage++, "relationId", rel.id, "fromId", from, "toId", rel.other(from),
                "type", type, "content", content, "createTime", RouteSupport.time(System.currentTimeMillis()), "read", false);
        rel.messages.add(m);
        return m;
    }

    // ------------------------------------------------------------------ test hooks

    /** The other side of the conversation (e.g. the property service) sends the account's side a message. */
    public void reply(long relationId, String content) {
        synchronized (s) {
            Relation rel = relations.get(relationId);
            if (rel == null) throw new IllegalArgumentException("no conversation " + relationId);
            add(rel, rel.targetId, 1, content);
        }
    }

    /** The IM id of a community's property service. */
    public long staffOf(String communityId) {
        return staffId(communityId);
    }
}

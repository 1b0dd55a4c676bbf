// Stand-in for the app's backend: shared bits of the life-area routes of the in-memory StubServer
// (paging by the "page"/"size" query the app sends, the server's time strings, per-server state).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

final class RoutePaging {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<StubServer, Map<Class<?>, Object>> STATES = new WeakHashMap<>();

    private RoutePaging() {
    }

    /**
     * HouseListResult shape {"list","count","page":{pageNo,pageSize,lastPage}} for the "page" (0 and
     * 1 both mean the first) and "size" the request asks; without a size everything is on one page.
     */
    static JsonObject page(List<? extends JsonElement> all, Req r) {
        int pageNo = Math.max(1, r.num("page", 1));
        int pageSize = r.num("size", 0);
        if (pageSize <= 0) pageSize = Math.max(1, all.size());
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) list.add(all.get(i).deepCopy());
        return obj("list", list, "count", all.size(),
                "page", obj("pageNo", pageNo, "pageSize", pageSize, "lastPage", (long) pageNo * pageSize >= all.size()));
    }

    /** The server's time string, "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The state object of one route file for one server, made on first use. */
    @SuppressWarnings("unchecked")
    static synchronized <T> T state(StubServer s, Class<T> type, Supplier<T> make) {
        return (T) STATES.computeIfAbsent(s, k -> new java.util.HashMap<>()).computeIfAbsent(type, k -> make.get());
    }

    /** The account's IM / comment identity: its user id. */
    static String openid(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** The AccountBean shape other users see of an account. */
    static JsonObject publicUser(JsonObject user) {
        return obj("openid", openid(user), "nick", AccountRoutes.str(user, "nick"), "avatar", AccountRoutes.str(user, "avatar"),
                "gender", user.get("gender") == null ? 0 : user.get("gender").getAsInt());
    }
}

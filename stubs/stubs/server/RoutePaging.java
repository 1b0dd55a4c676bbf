// Stand-in for the app's backend: shared bits of the life-area routes of the in-memory StubServer
// (paging by the "page"/"size" query the app sends, the server's time strings, per-server state).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.Supplier;

import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

final class RoutePaging {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private RoutePaging() {
    }

    /**
     * HouseListResult shape {"list","count","page":{pageNo,pageSize,lastPage}} for the "page" (0 and
     * 1 both mean the first) and "size" the request asks; without a size everything is on one page.
     */
    static JsonObject page(List<? extends JsonElement> all, Req r) {
        return StubServer.page(all, r.num("page", 1), r.num("size", 0));
    }

    /** The server's time string, "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The state object of one route file for one server, made on first use. */
    static <T> T state(StubServer s, Class<T> type, Supplier<T> make) {
        return s.state(type, make);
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

// Stand-in for the app's backend: the push token paths of the in-memory StubServer (a phone's push
// token bound to the logged-in account, and taken back).
package stubs.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import stubs.server.StubServer.Fail;

import static stubs.server.StubServer.obj;

public final class PushRoutes {

    private final StubServer s;
    private final Map<String, JsonObject> tokens = new HashMap<>();   // phone -> {pushToken, pushType}

    private PushRoutes(StubServer s) {
        this.s = s;
    }

    public static PushRoutes of(StubServer s) {
        return s.state(PushRoutes.class, () -> new PushRoutes(s));
    }

    static void install(StubServer s) {
        PushRoutes p = of(s);
        // a phone's token belongs to one account: binding it takes it from any other
        s.route("POST", "push/token/bind", r -> {
            String phone = s.user(r).get("phone").getAsString();
            String token = r.need("pushToken");
            int type = r.num("pushType", 0);
            if (type < 1 || type > 4) throw new Fail("WS_SYS_2", "push type unknown");
            for (Iterator<JsonObject> it = p.tokens.values().iterator(); it.hasNext(); ) {
                if (token.equals(it.next().get("pushToken").getAsString())) it.remove();
            }
            p.tokens.put(phone, obj("pushToken", token, "pushType", type));
            return null;
        });
        s.route("POST", "push/token/unbind", r -> {
            p.tokens.remove(s.user(r).get("phone").getAsString());
            return null;
        });
    }

    // ------------------------------------------------------------------ test hooks

    /** The push token bound to the account, or null. */
    public String pushToken(String phone) {
        synchronized (s) {
            JsonObject t = tokens.get(phone);
            return t == null ? null : t.get("pushToken").getAsString();
        }
    }

    /** The push channel of the account's token (1 JPush, 2 DDPush, 3 Huawei, 4 Xiaomi), 0 without one. */
    public int pushType(String phone) {
        synchronized (s) {
            JsonObject t = tokens.get(phone);
            return t == null ? 0 : t.get("pushType").getAsInt();
        }
    }
}

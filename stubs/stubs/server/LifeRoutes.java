// Stand-in for the app's backend: the life-area paths of the in-memory StubServer (the smart watch
// page of a resident).
package stubs.server;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubs.server.StubServer.Fail;

import static stubs.server.StubServer.obj;

public final class LifeRoutes {

    private LifeRoutes() {
    }

    static void install(StubServer s) {
        // the page of the resident's own watch: only for the logged-in account's phone
        s.route("GET", "custom/smartwatch/getUrl", r -> {
            JsonObject u = s.user(r);
            String phone = r.need("phone");
            if (!phone.equals(u.get("phone").getAsString())) throw new Fail("WS_AUTH_1012", "not this account's phone");
            return obj("obj", "https://watch.example/resident/index.html?phone="
                    + URLEncoder.encode(phone, StandardCharsets.UTF_8) + "&uid=" + u.get("id").getAsString());
        });
    }
}

// Stand-in for the app's backend: the life-area paths of the in-memory StubServer (the life
// services menu of a community, advertisements of the life page, the community page and the start
// screen, the smart watch page of a resident).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer.Fail;

import static stubs.server.StubServer.obj;

public final class LifeRoutes {

    static final int LIFE_AD = 0;
    static final int COMMUNITY_AD = 1;
    static final int LAUNCHER_AD = 2;

    private final StubServer s;
    private final List<JsonObject> menus = new ArrayList<>();   // with communityCode
    private final List<JsonObject> ads = new ArrayList<>();     // with type and relatedId (null for the start screen)

    private LifeRoutes(StubServer s) {
        this.s = s;
    }

    public static LifeRoutes of(StubServer s) {
        return RoutePaging.state(s, LifeRoutes.class, () -> new LifeRoutes(s));
    }

    static void install(StubServer s) {
        LifeRoutes l = of(s);
        l.seed();
        s.route("GET", "custom/life/getTopClass", r -> {
            String code = r.need("communityCode");
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject m : l.menus) if (code.equals(m.get("communityCode").getAsString())) list.add(m);
            return StubServer.page(list, r);
        });
        s.route("GET", "ad/interface/getList", r -> l.ads(r.num("type", LIFE_AD), r.need("relatedId"), r));
        s.route("GET", "custom/community/getAds", r -> l.ads(COMMUNITY_AD, r.need("relatedId"), r));
        s.route("GET", "custom/ad/getStartupAds", r -> l.ads(r.num("type", LAUNCHER_AD), null, r));
        // the page of the resident's own watch: only for the logged-in account's phone
        s.route("GET", "custom/smartwatch/getUrl", r -> {
            JsonObject u = s.user(r);
            String phone = r.need("phone");
            if (!phone.equals(u.get("phone").getAsString())) throw new Fail("WS_AUTH_1012", "not this account's phone");
            return obj("obj", "https://watch.example/resident/index.html?phone="
                    + URLEncoder.encode(phone, StandardCharsets.UTF_8) + "&uid=" + u.get("id").getAsString());
        });
    }

    private JsonObject ads(int type, String relatedId, StubServer.Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject ad : ads) {
            if (ad.get("type").getAsInt() != type) continue;
            JsonElement rel = ad.get("relatedId");
            String adRel = rel == null || rel.isJsonNull() ? null : rel.getAsString();
            if (relatedId == null ? adRel != null : !relatedId.equals(adRel)) continue;
            list.add(ad);
        }
        return StubServer.page(list, r);
    }

    private void seed() {
        for (String code : new String[]{"SZ0001", "SZ0002", "GZ0001"}) {
            menu(code, "生鲜果蔬", "1");
            menu(code, "家政服务", "2");
            menu(code, "便民维修", "3");
        }
        ad(LIFE_AD, "c101", "阳光花园生活节", "https://ads.example/life/c101");
        ad(COMMUNITY_AD, "c101", "阳光花园物业通知", "https://ads.example/community/c101");
        ad(COMMUNITY_AD, "c102", "海景名苑社区活动", "https://ads.example/community/c102");
        ad(LAUNCHER_AD, null, "欢迎使用", "https://ads.example/startup");
    }

    private void menu(String communityCode, String name, String gcId) {
        menus.add(obj("id", s.newId("m"), "communityCode", communityCode, "name", name, "gcId", gcId,
                "icon", "menu/" + gcId + ".png"));
    }

    private void ad(int type, String relatedId, String name, String link) {
        ads.add(obj("id", s.newId("ad"), "type", type, "relatedId", relatedId, "name", name, "adLinkUrl", link,
                "imageUrl", "ads/" + name.hashCode() + ".png"));
    }

    // ------------------------------------------------------------------ test hooks

    /** Publishes an advertisement (type 0 life page, 1 community page, 2 start screen). */
    public void publishAd(int type, String relatedId, String name, String link) {
        synchronized (s) {
            ad(type, relatedId, name, link);
        }
    }
}

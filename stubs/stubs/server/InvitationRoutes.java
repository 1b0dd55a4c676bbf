// Stand-in for the app's backend: the sound wave (invitation) paths of the in-memory StubServer. A
// visitor wave is made for the account's logged-in house, with an optional use count and expiry;
// the owner's door-bell and face waves are made once per house. A wave's sound (a short WAV whose
// tones carry the wave's door code) is served under files/. Visitor waves are listed newest first
// and can be deleted.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Fail;
import stubs.server.StubServer.Req;

import static stubs.server.StubServer.obj;

public final class InvitationRoutes {

    private static final long DAY_SECONDS = 24 * 60 * 60;

    private final StubServer s;
    private final Map<String, JsonObject> waves = new LinkedHashMap<>();       // wave id -> wave record

    private InvitationRoutes(StubServer s) {
        this.s = s;
    }

    public static InvitationRoutes of(StubServer s) {
        return s.state(InvitationRoutes.class, () -> new InvitationRoutes(s));
    }

    static void install(StubServer s) {
        InvitationRoutes in = of(s);
        // type "visitor": a new wave each time; count = how many times it opens the door (0: no
        // limit), expiredTime in epoch seconds (default: one day). Type "owner" (door bell) or
        // "face" (face unlock): the house's own wave of the account, made once, never expiring.
        s.route("POST", "device/wave/create", r -> {
            String phone = RouteSupport.phone(s, r);
            String house = RouteSupport.house(s, r);
            String type = r.str("type") == null ? "visitor" : r.str("type");
            if (!type.equals("visitor") && !type.equals("owner") && !type.equals("face")) {
                throw new Fail("WS_SYS_2", "bad wave type: " + type);
            }
            long nowSec = System.currentTimeMillis() / 1000;
            int count = 0;
            long expired = 0;
            if (type.equals("visitor")) {
                count = r.num("count", 0);
                if (count < 0) throw new Fail("WS_SYS_2", "bad count");
                expired = RouteSupport.longNum(r, "expiredTime", nowSec + DAY_SECONDS);
                if (expired <= nowSec) throw new Fail("WS_DEVICE_6101", "expiry time already passed");
            } else {
                for (JsonObject w : in.waves.values()) {
                    if (w.get("type").getAsString().equals(type) && w.get("phone").getAsString().equals(phone)
                            && w.get("houseId").getAsString().equals(house)) {
                        return in.bean(w);
                    }
                }
            }
            String id = s.newId("w");
            String code = s.digits(8);
            String key = "wave/" + id + ".wav";
            s.files.put(key, wave(code));
            JsonObject w = obj("id", id, "type", type, "houseId", house, "phone", phone, "code", code, "count", count,
                    "used", 0, "expiredTime", expired, "createTime", RouteSupport.time(System.currentTimeMillis()), "key", key);
            in.waves.put(id, w);
            return in.bean(w);
        });
        // the account's visitor waves of its logged-in house, newest first; "number" is the page, "size" its size
        s.route("GET", "device/wave/getVisitorList", r ->
                StubServer.page(in.visitorWaves(RouteSupport.phone(s, r), RouteSupport.house(s, r)),
                        r.num("number", 1), r.num("size", 0)));
        // answers the first page of what is left
        s.route("POST", "device/wave/delete", r -> {
            String phone = RouteSupport.phone(s, r);
            JsonObject w = in.waves.get(r.need("id"));
            if (w == null || !phone.equals(w.get("phone").getAsString())) throw new Fail("WS_DEVICE_6102", "invitation not found");
            in.waves.remove(w.get("id").getAsString());
            s.files.remove(w.get("key").getAsString());
            return StubServer.page(in.visitorWaves(phone, w.get("houseId").getAsString()), 1, 0);
        });
    }

    private List<JsonElement> visitorWaves(String phone, String house) {
        List<JsonElement> list = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(waves.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject w = all.get(i);
            if (w.get("type").getAsString().equals("visitor") && w.get("phone").getAsString().equals(phone)
                    && w.get("houseId").getAsString().equals(house)) {
                list.add(bean(w));
            }
        }
        return list;
    }

    /** The WaveBean shape: valib while not expired (expiredTime 0: never) and not used up. */
    private JsonObject bean(JsonObject w) {
        int count = w.get("count").getAsInt();
        long expired = w.get("expiredTime").getAsLong();
        boolean valid = (expired == 0 || expired > System.currentTimeMillis() / 1000)
                && (count == 0 || w.get("used").getAsInt() < count);
        return obj("id", w.get("id").getAsString(), "url", s.getUrl() + "files/" + w.get("key").getAsString(),
                "createTime", w.get("createTime").getAsString(), "valib", valid, "count", count,
                "expiredTime", w.get("expiredTime").getAsLong());
    }

    /**
     * An 8 kHz 16-bit mono WAV: 120 ms of a sine tone per digit of the code (1000 Hz + 200 Hz per
     * digit value), 40 ms of silence between digits.
     */
    static byte[] wave(String code) {
        int rate = 8000;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (char c : code.toCharArray()) {
            double freq = 1000 + 200 * (c - '0');
            for (int i = 0; i < rate * 120 / 1000; i++) {
                short v = (short) (Math.sin(2 * Math.PI * freq * i / rate) * 12000);
                pcm.write(v & 0xff);
                pcm.write((v >> 8) & 0xff);
            }
            for (int i = 0; i < rate * 40 / 1000 * 2; i++) pcm.write(0);
        }
        byte[] data = pcm.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + data.length, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate * 2, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.writeBytes("data".getBytes());
        le(out, data.length, 4);
        out.writeBytes(data);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }

    // ------------------------------------------------------------------ test hooks

    /** The ids of the account's visitor waves, newest first. */
    public List<String> waveIds(String phone) {
        synchronized (s) {
            List<String> ids = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>(waves.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject w = all.get(i);
                if (w.get("type").getAsString().equals("visitor") && w.get("phone").getAsString().equals(phone)) {
                    ids.add(w.get("id").getAsString());
                }
            }
            return ids;
        }
    }

    /** A wave's expiry in epoch seconds (0: never), or -1 for an unknown wave. */
    public long expiredTime(String waveId) {
        synchronized (s) {
            JsonObject w = waves.get(waveId);
            return w == null ? -1 : w.get("expiredTime").getAsLong();
        }
    }
}

// Stand-in for the app's backend: a small in-memory REST server on a loopback port that does the
// real work for the paths the app calls (accounts, verify codes, houses, cities, communities,
// app config, versions, feature modules) and takes the Qiniu form uploads and serves them back.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    private final Map<Class<?>, Object> states = new HashMap<>();

    /** A handler for one path: returns the "result" of a success envelope, or a Raw reply. */
    public interface Route {
        Object handle(Req r);
    }

    /** A failure answered as {"ret":1,"errorCode":code,"errorMsg":msg}. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply that is not a JSON envelope (a picture, a file, the upload host's answer). */
    public static class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        public Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: query and body fields (JSON, form or multipart) and the `token` header. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        public final Map<String, byte[]> files = new HashMap<>();
        public String token;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A field from the query string, else from the body; null when absent. */
        public String str(String key) {
            if (query.containsKey(key)) return query.get(key);
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int num(String key, int def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : Integer.parseInt(s);
            } catch (NumberFormatException e) {
                throw new Fail("WS_SYS_2", "bad number: " + key);
            }
        }

        public String need(String key) {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) throw new Fail("WS_SYS_2", "missing parameter: " + key);
            return s.trim();
        }
    }

    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    // ---- state, guarded by `this` ----
    final Map<String, JsonObject> users = new LinkedHashMap<>();          // phone -> account record
    final Map<String, String> tokens = new HashMap<>();                   // token -> phone
    final Map<String, String[]> smsCodes = new HashMap<>();               // phone -> {code, type, expiresAt}
    String imgCode;                                                       // last picture code handed out
    final Map<Long, JsonObject> cities = new LinkedHashMap<>();           // id -> {id,name}
    final Map<String, JsonObject> communities = new LinkedHashMap<>();    // id -> community (with cityId)
    final Map<String, JsonObject> apartments = new LinkedHashMap<>();     // id -> apartment (house without login flag)
    final Map<String, String> invitations = new LinkedHashMap<>();        // invitation code -> apartment id
    final Map<String, List<String>> bindings = new HashMap<>();           // phone -> bound apartment ids
    final Map<String, String> currentHouse = new HashMap<>();             // phone -> logged-in apartment id
    final List<JsonObject> modules = new ArrayList<>();                   // feature modules
    JsonObject latestVersion;                                             // newest published app version
    final Map<String, byte[]> files = new LinkedHashMap<>();              // upload key -> bytes
    private int nextId = 1000;

    public StubServer() {
        AccountRoutes.install(this);
        HouseRoutes.install(this);
        InfoRoutes.install(this);
        InvitationRoutes.install(this);
        AlarmRoutes.install(this);
        PropertyCostsRoutes.install(this);
        RepairRoutes.install(this);
        MonitorRoutes.install(this);
        ElevatorRoutes.install(this);
        DeviceRoutes.install(this);
        PhotoSquareRoutes.install(this);
        AddressRoutes.install(this);
        OrderRoutes.install(this);
        LifeRoutes.install(this);
        PushRoutes.install(this);
        IMRoutes.install(this);
        UnlockRoutes.install(this);
        CouponRoutes.install(this);
        WebRoutes.install(this);
        ActivityRoutes.install(this);
        BulletinRoutes.install(this);
        RecordRoutes.install(this);
        EvaluationRoutes.install(this);
        FaceRoutes.install(this);
        CarRoutes.install(this);
    }

    // ------------------------------------------------------------------ lifecycle

    public synchronized StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::exchange);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        return this;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** Adds (or replaces) the handler of "METHOD path", path without the leading slash. */
    public synchronized void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    // ------------------------------------------------------------------ test hooks

    /** The code the last "SMS" to this phone carried, or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** The code drawn in the last verify picture, or null once used or never asked for. */
    public synchronized String lastImgCode() {
        return imgCode;
    }

    /** Invitation codes of every apartment, in creation order. */
    public synchronized List<String> invitationCodes() {
        return new ArrayList<>(invitations.keySet());
    }

    /** The ids of the apartments bound to an account. */
    public synchronized List<String> houseIds(String phone) {
        List<String> ids = bindings.get(phone);
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** Publishes a newer app version, offered to clients whose versionCode is lower. */
    public synchronized void publishVersion(int versionCode, String versionName, String notes, boolean force) {
        latestVersion = InfoRoutes.version(this, versionCode, versionName, notes, force);
    }

    // ------------------------------------------------------------------ shared helpers

    synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    String digits(int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String newToken(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    /** The account of the request's token; fails when the token is missing or was logged out. */
    JsonObject user(Req r) {
        String phone = r.token == null ? null : tokens.get(r.token);
        JsonObject u = phone == null ? null : users.get(phone);
        if (u == null) throw new Fail("WS_AUTH_1012", "not logged in or token invalid");
        return u;
    }

    /** Remembers a fresh SMS code for the phone; `type` "0" = register, "1" = forgotten password. */
    String issueSmsCode(String phone, String type) {
        String code = digits(6);
        smsCodes.put(phone, new String[]{code, type, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MS)});
        return code;
    }

    /** Checks and uses up the SMS code sent to the phone. */
    void useSmsCode(String phone, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || code == null || !c[0].equals(code.trim())) throw new Fail("WS_AUTH_1008", "verify code wrong");
        if (System.currentTimeMillis() > Long.parseLong(c[2])) {
            smsCodes.remove(phone);
            throw new Fail("WS_AUTH_1006", "verify code expired");
        }
        smsCodes.remove(phone);
    }

    /** Checks the picture code against the last one drawn. */
    void checkImgCode(String code) {
        if (code == null || code.trim().isEmpty()) throw new Fail("WS_PRIVATE_0062", "picture code empty");
        if (imgCode == null || !imgCode.equalsIgnoreCase(code.trim())) throw new Fail("WS_PRIVATE_0061", "picture code wrong");
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        Gson g = new Gson();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] == null ? null : g.toJsonTree(kv[i + 1]));
        return o;
    }

    /** PageResult shape: {"list","count","page":{pageNo,pageSize,lastPage}}; curPage/pageNo and pageSize come from the request, all on one page by default. */
    static JsonObject page(List<? extends JsonElement> all, Req r) {
        return page(all, r.num("curPage", r.num("pageNo", 1)), r.num("pageSize", 0));
    }

    /** The same shape for a page number (0 and 1 both mean the first) and size (0 or less: one page). */
    static JsonObject page(List<? extends JsonElement> all, int pageNo, int pageSize) {
        return page(all, pageNo, pageSize, 1);
    }

    /** The same for lists whose first page is {@code first} (0 or 1), answered under the number asked. */
    static JsonObject page(List<? extends JsonElement> all, int pageNo, int pageSize, int first) {
        pageNo = Math.max(first, pageNo);
        int index = pageNo - first;
        if (pageSize <= 0) pageSize = Math.max(1, all.size());
        JsonArray list = new JsonArray();
        for (int i = index * pageSize; i < all.size() && i < (index + 1) * pageSize; i++) list.add(all.get(i).deepCopy());
        return obj("list", list, "count", all.size(),
                "page", obj("pageNo", pageNo, "pageSize", pageSize, "lastPage", (long) (index + 1) * pageSize >= all.size()));
    }

    /** The state object of one route file for this server, made on first use. */
    @SuppressWarnings("unchecked")
    synchronized <T> T state(Class<T> type, java.util.function.Supplier<T> make) {
        return (T) states.computeIfAbsent(type, k -> make.get());
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void exchange(HttpExchange ex) {
        try {
            Req r = new Req(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath().replaceFirst("^/+", ""));
            r.token = ex.getRequestHeaders().getFirst("token");
            parseQuery(r.query, ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Object out;
            try {
                readBody(r, raw, type);
                out = dispatch(r);
            } catch (Fail f) {
                out = f;
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = new Fail("WS_SYS_1", "server error: " + e);
            }
            if (out instanceof Raw) {
                Raw rawReply = (Raw) out;
                reply(ex, rawReply.status, rawReply.type, rawReply.bytes);
            } else {
                JsonObject env = new JsonObject();
                if (out instanceof Fail) {
                    env.addProperty("ret", 1);
                    env.addProperty("errorCode", ((Fail) out).code);
                    env.addProperty("errorMsg", ((Fail) out).getMessage());
                } else {
                    env.addProperty("ret", 0);
                    env.add("result", out instanceof JsonElement ? (JsonElement) out : gson.toJsonTree(out));
                }
                int status = out instanceof Fail && "WS_SYS_4".equals(((Fail) out).code) ? 404 : 200;
                reply(ex, status, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r) {
        if (r.method.equals("GET") && r.path.startsWith("files/")) return serveFile(r.path.substring(6));
        if (r.method.equals("POST") && r.path.isEmpty() && !r.files.isEmpty()) return upload(r);
        Route route;
        synchronized (this) {
            route = routes.get(r.method + " " + r.path);
        }
        if (route == null) throw new Fail("WS_SYS_4", "no such path: " + r.method + " /" + r.path);
        synchronized (this) {
            return route.handle(r);
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static void parseQuery(Map<String, String> into, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** JSON object bodies, url-encoded forms and multipart forms all land in r.body (files in r.files). */
    private static void readBody(Req r, byte[] raw, String type) {
        if (raw.length == 0) return;
        String t = type == null ? "" : type.toLowerCase();
        if (t.startsWith("multipart/")) {
            parseMultipart(r, raw, type);
        } else if (t.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new HashMap<>();
            parseQuery(form, new String(raw, StandardCharsets.UTF_8));
            form.forEach(r.body::addProperty);
        } else {
            JsonElement e;
            try {
                e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            } catch (RuntimeException bad) {
                throw new Fail("WS_SYS_2", "body is not JSON");
            }
            if (e.isJsonObject()) r.body = e.getAsJsonObject();
            else if (!e.isJsonNull()) r.body.add("body", e);
        }
    }

    private static void parseMultipart(Req r, byte[] raw, String type) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) throw new Fail("WS_SYS_2", "multipart without boundary");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerParam(head, "name");
            if (name != null) {
                if (headerParam(head, "filename") != null) r.files.put(name, content);
                else r.body.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ uploads and files

    /** The Qiniu form upload: fields key, token, file; answers {"key","hash"} with Qiniu's etag. */
    private Object upload(Req r) {
        String upToken = r.str("token");
        // Only checks that an upload token is present, so any non-empty value is accepted, unlike
        // Qiniu, which rejects an upload token whose signature or scope does not verify.
        if (upToken == null || upToken.isEmpty()) {
            return new Raw(401, "application/json", "{\"error\":\"token not specified\"}".getBytes(StandardCharsets.UTF_8));
        }
        byte[] data = r.files.containsKey("file") ? r.files.get("file") : r.files.values().iterator().next();
        String key = r.str("key");
        String hash = etag(data);
        if (key == null || key.isEmpty()) key = hash;
        String crc = r.str("crc32");
        if (crc != null && !crc.isEmpty()) {
            CRC32 c = new CRC32();
            c.update(data);
            if (c.getValue() != Long.parseLong(crc)) {
                return new Raw(406, "application/json", "{\"error\":\"crc32 not match\"}".getBytes(StandardCharsets.UTF_8));
            }
        }
        synchronized (this) {
            files.put(key, data);
        }
        return new Raw(200, "application/json", gson.toJson(obj("key", key, "hash", hash)).getBytes(StandardCharsets.UTF_8));
    }

    private Object serveFile(String rawKey) {
        String key = URLDecoder.decode(rawKey, StandardCharsets.UTF_8);
        byte[] data;
        synchronized (this) {
            data = files.get(key);
        }
        if (data == null) return new Raw(404, "application/json", "{\"error\":\"file not found\"}".getBytes(StandardCharsets.UTF_8));
        String type = URLConnection.guessContentTypeFromName(key);
        if (type == null) {
            try {
                type = URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(data));
            } catch (IOException ignored) {
            }
        }
        return new Raw(200, type == null ? "application/octet-stream" : type, data);
    }

    /** Qiniu's etag of a small file: url-safe base64 of 0x16 followed by the SHA-1 of the bytes. */
    static String etag(byte[] data) {
        try {
            // Hashes the whole file with one SHA-1 under the 0x16 prefix whatever its size, unlike
            // Qiniu, which for files over 4 MB takes the SHA-1 of each 4 MB block and prefixes the
            // SHA-1 of those hashes with 0x96.
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] all = new byte[sha.length + 1];
            all[0] = 0x16;
            System.arraycopy(sha, 0, all, 1, sha.length);
            return Base64.getUrlEncoder().encodeToString(all);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ verify picture

    /** Draws the digits of `code` as a grey-scale PNG (a 3x5 pixel font scaled up), no AWT needed. */
    static byte[] codePicture(String code, int width, int height) {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        width = Math.max(width, code.length() * 8 + 4);
        height = Math.max(height, 12);
        int cell = Math.max(1, Math.min((width - 4) / (code.length() * 4), (height - 4) / 5));
        int x0 = (width - code.length() * 4 * cell) / 2, y0 = (height - 5 * cell) / 2;
        byte[][] px = new byte[height][width];
        for (byte[] row : px) java.util.Arrays.fill(row, (byte) 235);
        for (int d = 0; d < code.length(); d++) {
            String glyph = font[code.charAt(d) - '0'];
            for (int gy = 0; gy < 5; gy++)
                for (int gx = 0; gx < 3; gx++)
                    if (glyph.charAt(gy * 3 + gx) == '1')
                        for (int y = 0; y < cell; y++)
                            for (int x = 0; x < cell; x++) px[y0 + gy * cell + y][x0 + (d * 4 + gx) * cell + x] = 40;
        }
        ByteArrayOutputStream scan = new ByteArrayOutputStream();
        for (byte[] row : px) {
            scan.write(0);
            scan.write(row, 0, row.length);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(scan.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        byte[] ihdr = {0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 0, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c}, 0, 4);
    }
}

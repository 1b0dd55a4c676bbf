// Stand-in for the app's backend: the web content (www) paths of the in-memory StubServer - the
// app asks with its local pages' version whether newer pages are published; a newer package is
// offered (update flag 2) as a zip the server serves under files/, built from the published pages.
package stubs.server;

import com.google.gson.JsonArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubs.server.StubServer.obj;

public final class WebRoutes {

    static final int FLAG_CURRENT = 0;
    static final int FLAG_UPDATE = 2;

    private final StubServer s;
    private String version;       // newest published pages' version, null before any
    private String zipKey;        // the files/ key of its zip
    private String publishTime;

    private WebRoutes(StubServer s) {
        this.s = s;
    }

    public static WebRoutes of(StubServer s) {
        return s.state(WebRoutes.class, () -> new WebRoutes(s));
    }

    static void install(StubServer s) {
        WebRoutes w = of(s);
        s.route("POST", "version/web/checkUpdate", r -> {
            String local = r.need("version");
            JsonArray list = new JsonArray();
            if (w.version == null) return list;
            boolean newer = compare(w.version, local) > 0;
            list.add(obj("updateFlag", newer ? FLAG_UPDATE : FLAG_CURRENT,
                    "version", obj("versionName", w.version, "title", "www " + w.version, "url", s.getUrl() + "files/" + w.zipKey,
                            "releaseTime", w.publishTime, "updateTime", w.publishTime, "forceUpdate", false)));
            return list;
        });
    }

    /** Compares dotted version numbers ("1.10" is newer than "1.9"); other text compares as text. */
    static int compare(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    // ------------------------------------------------------------------ test hooks

    /**
     * Publishes the pages of a version: path in the package (e.g. "www/index.html") -> content.
     * They are zipped and served; apps with an older version are offered the zip.
     */
    public void publish(String version, Map<String, String> pages) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> page : pages.entrySet()) {
                zip.putNextEntry(new ZipEntry(page.getKey()));
                zip.write(page.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        synchronized (s) {
            this.version = version;
            this.zipKey = "web/www-" + version + ".zip";
            this.publishTime = RouteSupport.time(System.currentTimeMillis());
            s.files.put(zipKey, bytes.toByteArray());
        }
    }
}

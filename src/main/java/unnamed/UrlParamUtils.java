package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the query parameters of a URL or of a bare "a=1&b=2" string.
 */
public class UrlParamUtils {

    private UrlParamUtils() {
    }

    /**
     * The decoded parameters in order of appearance (a later duplicate wins). The part after '?'
     * is read when there is one, else the whole text if it holds '='; a '#' fragment is dropped.
     * A name without '=' maps to "". Text without parameters gives an empty map.
     */
    public static Map<String, String> parseParams(String url) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (url == null) {
            return params;
        }
        String query;
        int question = url.indexOf('?');
        if (question >= 0) {
            query = url.substring(question + 1);
        } else if (url.indexOf('=') >= 0) {
            query = url;
        } else {
            return params;
        }
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            if (name.length() == 0) {
                continue;
            }
            params.put(decode(name), decode(value));
        }
        return params;
    }

    /**
     * URL-decoded text; text with a broken %-escape is kept as it is.
     */
    private static String decode(String text) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}

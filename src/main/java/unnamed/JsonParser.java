package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * One shared Gson for turning objects into JSON text and back.
 */
public final class JsonParser {

    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The JSON tree of the text; null for null or empty text. Malformed text throws
     * JsonSyntaxException.
     */
    public static JsonElement parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return com.google.gson.JsonParser.parseString(json);
    }
}

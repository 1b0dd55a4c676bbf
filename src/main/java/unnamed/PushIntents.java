package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cynonex.o2o.resident.event.resident.bean.PushAlarmBean;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * What a pushed message (the JSON of a PushBean: "type", "title", "time", with "desc" and a
 * "detail" object) means on the phone: the text shown under its title, the screen it opens, and
 * whether it was already received (the same message can arrive through more than one push
 * channel). The screens by push type:
 * <ul>
 * <li>{@link #TYPE_BULLETIN}: the bulletin (BulletinDetialActivity, "pushDetialId" = detail.id);</li>
 * <li>{@link #TYPE_REPAIR}: the repair (RepairDetailActivity, "pushDetialId" = detail.id);</li>
 * <li>{@link #TYPE_ORDER}: the order page (CordovaActivity, "pushDetialId" = detail.id);</li>
 * <li>{@link #TYPE_UPDATE}: the app update (ApkUpdateActivity, "versionInfo" = detail as a VersionBean);</li>
 * <li>{@link #TYPE_ALARM}: the alarm (WarmingActivity, "pushType" 601, "pushInfo" = the PushAlarmBean).</li>
 * </ul>
 * Other types open no screen. Screens are named by class name, so this helper does not depend on
 * them being built.
 */
public final class PushIntents {

    public static final int TYPE_BULLETIN = 101;
    public static final int TYPE_REPAIR = 201;
    public static final int TYPE_ORDER = 301;
    public static final int TYPE_UPDATE = 401;
    public static final int TYPE_ALARM = 601;

    private static final String UI_PACKAGE = "com.fenvinex.ezhan.resident.ui.";
    private static final String PREFS_NAME = "resident_push_received";
    private static final String KEY_RECENT = "recent";
    /** How many recent messages are remembered for isDuplicate. */
    private static final int RECENT_MAX = 50;

    private PushIntents() {
    }

    /**
     * True when this message was received before (among the last RECENT_MAX ones); otherwise it
     * is remembered and false is returned.
     */
    public static synchronized boolean isDuplicate(Context context, String pushStr) {
        if (pushStr == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        List<String> recent = new ArrayList<String>();
        String stored = prefs.getString(KEY_RECENT, null);
        if (stored != null) {
            for (JsonElement element : JsonParser.parse(stored).getAsJsonArray()) {
                recent.add(element.getAsString());
            }
        }
        if (recent.contains(pushStr)) {
            return true;
        }
        recent.add(pushStr);
        while (recent.size() > RECENT_MAX) {
            recent.remove(0);
        }
        prefs.edit().putString(KEY_RECENT, JsonParser.toJson(recent)).apply();
        return false;
    }

    /**
     * The text shown under the message's title: its "desc"; for an alarm without one, where it
     * went off and its kind; otherwise the title.
     */
    public static String getDetail(Context context, String pushStr) {
        JsonObject push = parse(pushStr);
        if (push == null) {
            return pushStr;
        }
        String desc = string(push, "desc");
        if (!StringUtils.isEmpty(desc)) {
            return desc;
        }
        if (integer(push, "type") == TYPE_ALARM) {
            PushAlarmBean alarm = JsonParser.fromJson(push, PushAlarmBean.class);
            if (alarm.getDetail() != null) {
                String area = alarm.getDetail().getArea() != null ? alarm.getDetail().getArea() : "";
                String kind = alarm.getDetail().getType() != null ? alarm.getDetail().getType().getName() : "";
                return (area + " " + kind).trim();
            }
        }
        return string(push, "title");
    }

    /**
     * The screen the message opens (see the class comment), or null when its type opens none or
     * it cannot be read.
     */
    public static Intent buildIntent(Context context, String pushStr) {
        JsonObject push = parse(pushStr);
        if (push == null) {
            return null;
        }
        JsonObject detail = push.has("detail") && push.get("detail").isJsonObject()
                ? push.getAsJsonObject("detail") : null;
        String detailId = detail != null ? string(detail, "id") : null;
        Intent intent = new Intent();
        switch (integer(push, "type")) {
            case TYPE_BULLETIN:
                if (detailId == null) {
                    return null;
                }
                intent.setClassName(context, screen("community.bulletin.BulletinDetialActivity"));
                intent.putExtra("pushDetialId", detailId);
                break;
            case TYPE_REPAIR:
                if (detailId == null) {
                    return null;
                }
                intent.setClassName(context, screen("butler.repair.RepairDetailActivity"));
                intent.putExtra("pushDetialId", detailId);
                break;
            case TYPE_ORDER:
                if (detailId == null) {
                    return null;
                }
                intent.setClassName(context, screen("cordova.CordovaActivity"));
                intent.putExtra("pushDetialId", detailId);
                break;
            case TYPE_UPDATE:
                if (detail == null) {
                    return null;
                }
                intent.setClassName(context, screen("setting.ApkUpdateActivity"));
                intent.putExtra("versionInfo", JsonParser.fromJson(detail, VersionBean.class));
                break;
            case TYPE_ALARM:
                intent.setClassName(context, screen("butler.armingsetting.WarmingActivity"));
                intent.putExtra("pushType", TYPE_ALARM);
                intent.putExtra("pushInfo", JsonParser.fromJson(push, PushAlarmBean.class));
                break;
            default:
                return null;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** The app's screen class of that name (relative to its ui package). */
    private static String screen(String name) {
        return UI_PACKAGE + name;
    }

    private static JsonObject parse(String pushStr) {
        try {
            JsonElement element = JsonParser.parse(pushStr);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            Log2.error("push message not understood: " + pushStr);
            return null;
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static int integer(JsonObject object, String name) {
        JsonElement value = object.get(name);
        try {
            return value == null || !value.isJsonPrimitive() ? -1 : value.getAsInt();
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

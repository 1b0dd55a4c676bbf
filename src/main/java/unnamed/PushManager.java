package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynonex.o2o.resident.event.resident.PushEvent;
import com.cynonex.o2o.resident.event.resident.PushTokenEvent;
import com.cynonex.o2o.resident.event.resident.bean.PushCallBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's side of the push channels (JPush 1, DDPush 2, Huawei 3, Xiaomi 4): whether push is
 * switched on, the token the channel gave, and the messages it delivers. A message's content is
 * the JSON of a PushCallBean; an unlock notice (detail type 8) is posted on EventBus2 as a
 * UnlockPushEvent, and a door call (one whose detail names a device) as a CallPushEvent, for the call
 * notification, and its detail kept for the incoming call screen (getCallDetail). clearCache,
 * at logout, forgets the token and the kept call details.
 */
public class PushManager {

    private static final String PREFS_NAME = "resident_push";
    private static final String KEY_ENABLED = "push_enabled";
    private static final String KEY_TOKEN = "push_token";
    private static final String KEY_TYPE = "push_type";

    private static PushManager instance;

    private Context context;
    private final Map<String, PushCallBean.Detail> callDetails = new HashMap<>();

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    private PushManager() {
    }

    /** Keeps the application context for the stored push settings. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs() {
        Context c = context != null ? context : ResourceStringUtil.context();
        return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Push is on unless the user switched it off. */
    public boolean isPushEnabled() {
        return prefs().getBoolean(KEY_ENABLED, true);
    }

    public void registerPush(Context context) {
        init(context);
        prefs().edit().putBoolean(KEY_ENABLED, true).apply();
        // the token this phone has goes (back) to the server; SettingActivity settles its switch on the answer
        EventBus2.getInstance().post(PushTokenEvent.createRequest(2306L, null, 0));
    }

    public void unregisterPush(Context context) {
        init(context);
        prefs().edit().putBoolean(KEY_ENABLED, false).apply();
    }

    /** The token a push channel (pushType) gave this device. */
    public void saveToken(String token, int pushType) {
        prefs().edit().putString(KEY_TOKEN, token).putInt(KEY_TYPE, pushType).apply();
        EventBus2.getInstance().post(PushTokenEvent.createRequest(2306L, token, pushType));
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public int getPushType() {
        return prefs().getInt(KEY_TYPE, 0);
    }

    /**
     * A message arrived on channel pushType (title is the channel's own, the bean carries its
     * title). Content that is not a PushCallBean's JSON is dropped (and logged); with push
     * switched off nothing is posted.
     */
    public void addPushMessage(int pushType, String content, String title) {
        if (StringUtils.isEmpty(content) || !isPushEnabled()) {
            return;
        }
        PushCallBean bean;
        try {
            bean = JsonParser.fromJson(content, PushCallBean.class);
        } catch (JsonParseException e) {
            Log2.error("push message from channel " + pushType + " not understood: " + content);
            return;
        }
        if (bean == null) {
            return;
        }
        PushCallBean.Detail detail = bean.getDetail();
        String deviceCode = deviceCodeOf(content);
        if (detail != null && !StringUtils.isEmpty(deviceCode)) {
            synchronized (callDetails) {
                callDetails.put(deviceCode, detail);
            }
            CallPushEvent callPush = CallPushEvent.create();
            callPush.setPushCallBean(bean);
            EventBus2.getInstance().post(callPush);
        }
        if (detail != null && detail.getType() != null && detail.getType().getId() == 8) {
            EventBus2.getInstance().post(new UnlockPushEvent(bean));
        }
        // PushService turns it into its notification
        EventBus2.getInstance().post(PushEvent.create(pushType, content));
    }

    /** The door device a message's detail names ("detail": {"deviceCode": ...}), or null. */
    private static String deviceCodeOf(String content) {
        JsonElement root = JsonParser.parse(content);
        if (root == null || !root.isJsonObject()) {
            return null;
        }
        JsonElement detail = root.getAsJsonObject().get("detail");
        if (detail == null || !detail.isJsonObject()) {
            return null;
        }
        JsonElement code = detail.getAsJsonObject().get("deviceCode");
        return code == null || !code.isJsonPrimitive() ? null : code.getAsString();
    }

    /** The detail of the last call push from that door device, or null. */
    public PushCallBean.Detail getCallDetail(String deviceCode) {
        synchronized (callDetails) {
            return callDetails.get(deviceCode);
        }
    }

    /** Forgets the push token and the call details (the session ended). */
    public void clearCache(Context context) {
        if (context != null) {
            init(context);
        }
        prefs().edit().remove(KEY_TOKEN).remove(KEY_TYPE).apply();
        synchronized (callDetails) {
            callDetails.clear();
        }
    }
}

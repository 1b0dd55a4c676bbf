package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;

import java.util.Locale;

/**
 * The app's stored settings: the remembered login account and password, the session's phone
 * number and token, the language, the device id, the last app config from the server and whether
 * the module table was reset once. They live in the SharedPreferences file "resident_settings" of
 * the application context that the app start gives ResidentSession.setContext, so they survive a
 * restart (auto login reads the token and phone from here).
 */
public class AppPreferences {

    private static final String PREFS_NAME = "resident_settings";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_APP_CONFIG = "app_config";
    private static final String KEY_MODULES_INITIALIZED = "modules_initialized";

    private static AppPreferences instance;

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    private AppPreferences() {
    }

    private SharedPreferences prefs() {
        return ResourceStringUtil.context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return prefs().getString(key, null);
    }

    private void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The phone number last typed on the login screen, to fill it in next time. */
    public String getAccount() {
        return get(KEY_ACCOUNT);
    }

    public void setAccount(String account) {
        put(KEY_ACCOUNT, account);
    }

    /** The password remembered for the login screen; "" clears it. */
    public String getPassword() {
        return get(KEY_PASSWORD);
    }

    public void setPassword(String password) {
        put(KEY_PASSWORD, password);
    }

    /** The signed-in phone number; auto login opens that phone's database. */
    public String getPhoneNumber() {
        return get(KEY_PHONE);
    }

    public void setPhoneNumber(String phoneNumber) {
        put(KEY_PHONE, phoneNumber);
    }

    /** The login token sent with every request; "" after logout. */
    public String getToken() {
        return get(KEY_TOKEN);
    }

    public void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    /** The stored language, or the device's, e.g. "zh_CN". */
    public String getLanguage() {
        String language = get(KEY_LANGUAGE);
        return language != null ? language : Locale.getDefault().toString();
    }

    public void setDeviceId(String deviceId) {
        put(KEY_DEVICE_ID, deviceId);
    }

    /** The last app config the server sent, or null before the first one. */
    public AppConfigBean getAppConfig() {
        String json = get(KEY_APP_CONFIG);
        return json == null ? null : JsonParser.fromJson(json, AppConfigBean.class);
    }

    public void saveAppConfig(AppConfigBean config) {
        put(KEY_APP_CONFIG, config == null ? null : JsonParser.toJson(config));
    }

    public boolean isModulesInitialized() {
        return prefs().getBoolean(KEY_MODULES_INITIALIZED, false);
    }

    public void setModulesInitialized(boolean initialized) {
        prefs().edit().putBoolean(KEY_MODULES_INITIALIZED, initialized).apply();
    }
}

package unnamed;

import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;

/**
 * The app config the server sent last (AppConfigEvent), as AppPreferences stored it: whether one
 * is there, the whole config and its share settings (QQ and Wechat app keys, web mall domain).
 */
public final class AppConfig2 {

    private AppConfig2() {
    }

    /** True once a config was received and stored. */
    public static boolean isReady() {
        return getAppConfig() != null;
    }

    /** The stored config, or null before the first one. */
    public static AppConfigBean getAppConfig() {
        return AppPreferences.getInstance().getAppConfig();
    }

    /** The stored config's share settings, or null. */
    public static AppConfigBean.Share getShareConfig() {
        AppConfigBean config = getAppConfig();
        return config == null ? null : config.getShare();
    }
}

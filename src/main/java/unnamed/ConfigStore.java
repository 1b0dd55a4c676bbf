/*
 * Reads and writes key-value Config rows through DbManager's ConfigDao. On top of them it keeps,
 * under RECOMMEND_INIT_SET_KEY, a comma-terminated list of community ids that markRecommendInitSet
 * appends to and isRecommendInitSet searches.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Config;
import com.cynonex.o2o.db.resident.ConfigDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class ConfigStore {

    /**
     * Key of the Config row holding the comma-terminated id list.
     */
    public static String RECOMMEND_INIT_SET_KEY = "CONFIG_KEY_RECOMMEND_INIT_SET";
    
    private static boolean isDbReady() {
        boolean result = false;
        if (DbManager.isReady()) {
            ConfigDao configDao = DbManager.getInstance().getConfigDao();
            if (configDao != null) {
                result = true;
            }
        }
        return result;
    }

    public static Config queryConfig(String key) {
        if (!isDbReady()) {
            return null;
        }

        QueryBuilder<Config> qb = DbManager.getInstance().getConfigDao().queryBuilder();
        qb.where(ConfigDao.Properties.Key.eq(key));

        return qb.unique();
    }

    public static long insertConfig(Config config) {
        if (!isDbReady()) {
            return -1;
        }

        return DbManager.getInstance().getConfigDao().insertOrReplace(config);
    }

    public static Boolean isRecommendInitSet(String communityId) {
        if (StringUtils.isEmpty(communityId)) {
            // 未指定小区时使用 -1
            communityId = "-1";
        }

        // An empty or null id has already become "-1" by this point; a closed database reports
        // false.
        if (!isDbReady()) {
            return false;
        }

        Boolean isInitSet = false;
        Config config = queryConfig(RECOMMEND_INIT_SET_KEY);
        // Every id is written with a trailing comma, so the lookup searches for the id between
        // commas, with a leading comma added before the stored value.
        if (config != null && ("," + config.getValue()).contains("," + communityId + ",")) {
            isInitSet = true;
        }

        return isInitSet;
    }

    /**
     * Appends the id without checking for it first, so marking one id twice stores it twice. While
     * no database is open queryConfig gives null and insertConfig returns -1, so nothing is
     * written.
     */
    public static void markRecommendInitSet(String communityId) {
        if (StringUtils.isEmpty(communityId)) {
            communityId = "-1";
        }
        Config config = queryConfig(RECOMMEND_INIT_SET_KEY);
        if (config == null) {
            config = new Config();
            config.setKey(RECOMMEND_INIT_SET_KEY);
            config.setValue(communityId + ",");
        } else {
            config.setValue(config.getValue() + communityId + ",");
        }

        insertConfig(config);
    }
}

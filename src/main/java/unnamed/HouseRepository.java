/*
 * Static greenDAO access to House rows behind a readiness check: when DbManager is not ready or
 * has no HouseDao, saves return -1, lookups return null, and writes are skipped. Besides single
 * and bulk save, lookup by id and deletion, it tracks the logged-in house through the IsLogin
 * flag. clearLoginState sets every flagged row to false in one transaction, and findLoggedInHouse
 * expects at most one flagged row.
 */
package unnamed;

import com.cynonex.o2o.db.resident.House;
import com.cynonex.o2o.db.resident.HouseDao;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;

public class HouseRepository {

    private static boolean isDaoAvailable() {
        if (!DbManager.isReady()) return false;
        HouseDao dao = DbManager.getInstance().getHouseDao();
        return dao != null;
    }

    /**
     * insertOrReplace overwrites a row with the same key and returns its row id.
     */
    public static long saveHouse(House info) {
        if (!isDaoAvailable()) return -1;
        return DbManager.getInstance().getHouseDao().insertOrReplace(info);
    }

    public static void deleteById(String bindId) {
        if (!isDaoAvailable()) return;
        House info = findById(bindId);
        if (info != null) {
            DbManager.getInstance().getHouseDao().delete(info);
        }
    }

    public static void deleteAll() {
        if (!isDaoAvailable()) return;
        DbManager.getInstance().getHouseDao().deleteAll();
    }

    public static void saveAll(Iterable<House> infos) {
        if (!isDaoAvailable()) return;
        DbManager.getInstance().getHouseDao().insertOrReplaceInTx(infos);
    }

    /**
     * An empty or null id returns null before any query runs.
     */
    public static House findById(String bindId) {
        if (!isDaoAvailable()) return null;
        if (StringUtils.isEmpty(bindId)) return null;
        return DbManager.getInstance().getHouseDao().queryBuilder()
                .where(HouseDao.Properties.Id.eq(bindId))
                .unique();
    }

    public static House findLoggedInHouse() {
        if (!isDaoAvailable()) return null;
        return DbManager.getInstance().getHouseDao().queryBuilder()
                .where(HouseDao.Properties.IsLogin.eq(true))
                .unique();
    }
    public static List<House> listAll() {
        if (!isDaoAvailable()) return null;
        QueryBuilder<House> qb = DbManager.getInstance().getHouseDao().queryBuilder();
        return qb.orderDesc(HouseDao.Properties.Id).list();
    }

    /**
     * Clearing every flag before a new one is set keeps at most one IsLogin row, which the
     * unique() lookup in findLoggedInHouse relies on.
     */
    public static void clearLoginState() {
        if (!isDaoAvailable()) return;
        QueryBuilder<House> qb = DbManager.getInstance().getHouseDao().queryBuilder();
        List<House> infos = qb.where(HouseDao.Properties.IsLogin.eq(true)).list();
        if (infos != null) {
            for (House info : infos) {
                info.setIsLogin(false);
            }
            DbManager.getInstance().getHouseDao().insertOrReplaceInTx(infos);
        }
    }
}

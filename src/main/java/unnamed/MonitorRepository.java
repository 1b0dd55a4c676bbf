/*
 * Static greenDAO access to Monitor rows: bulk save in one transaction, deletion of every row, and
 * a list of one building's monitors in ascending SipNum order.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Monitor;
import com.cynonex.o2o.db.resident.MonitorDao;

import java.util.List;

public class MonitorRepository {

    private static boolean isDaoAvailable() {
        if (!DbManager.isReady()) return false;
        MonitorDao dao = DbManager.getInstance().getMonitorDao();
        return dao != null;
    }

    /**
     * Rows whose keys already exist are overwritten.
     */
    public static void saveAll(Iterable<Monitor> infos) {
        if (!isDaoAvailable()) return;
        DbManager.getInstance().getMonitorDao().insertOrReplaceInTx(infos);
    }

    public static void deleteAll() {
        DbManager.getInstance().getMonitorDao().deleteAll();
    }

    /**
     * Returns null, not an empty list, when the database is not ready.
     */
    public static List<Monitor> listByBuilding(String building) {
        if (!isDaoAvailable()) return null;
        return DbManager.getInstance().getMonitorDao().queryBuilder()
                .where(MonitorDao.Properties.Building.eq(building))
                .orderAsc(MonitorDao.Properties.SipNum)
                .list();
    }
}

/*
 * Static greenDAO access to Visit rows: batch save in one transaction, lookup by id, and a
 * per-house list with the newest BeginTime first, optionally limited to a time window.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Visit;
import com.cynonex.o2o.db.resident.VisitDao;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;

public class VisitRepository {

    private static boolean isDaoAvailable() {
        if (!DbManager.isReady()) return false;
        VisitDao dao = DbManager.getInstance().getVisitDao();
        return dao != null;
    }

    /**
     * Existing rows with the same key are overwritten.
     */
    public static void saveAll(Iterable<Visit> infos) {
        if (!isDaoAvailable()) return;
        DbManager.getInstance().getVisitDao().insertOrReplaceInTx(infos);
    }

    public static Visit findById(String id) {
        if (!isDaoAvailable()) return null;
        return DbManager.getInstance().getVisitDao().queryBuilder()
                .where(VisitDao.Properties.Id.eq(id))
                .unique();
    }

    /**
     * A null house id returns null. The window applies only when both bounds are positive; for
     * example, 0 and 5000 lists every visit of the house.
     */
    public static List<Visit> listByHouseAndTime(String houseId, long startTime, long endTime){
        if (!isDaoAvailable()) return null;
        if (houseId == null) return null;
        QueryBuilder<Visit> qb = DbManager.getInstance().getVisitDao().queryBuilder();
        qb.where(VisitDao.Properties.HouseId.eq(houseId));
        if (startTime > 0 && endTime > 0) {
            qb.where(VisitDao.Properties.BeginTime.between(startTime, endTime))
                    .orderDesc(VisitDao.Properties.BeginTime);
        }
        return qb.orderDesc(VisitDao.Properties.BeginTime).list();
    }

}

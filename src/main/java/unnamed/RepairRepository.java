/*
 * Static greenDAO access to Repair rows, filtered by house id and by a set of State values passed
 * as varargs. Saves and deletes run in one transaction. Listing pages by descending id and can be
 * limited to a submit-time window. The counts give per-house totals and unread counts for a single
 * state. Each method returns early with null or 0, or takes no action, when DbManager is not ready
 * or lacks the DAO.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Repair;
import com.cynonex.o2o.db.resident.RepairDao;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.LazyList;

public class RepairRepository {

    private static boolean isDaoAvailable() {
        if (!DbManager.isReady()) return false;
        RepairDao dao = DbManager.getInstance().getRepairDao();
        return dao != null;
    }

    public static void saveAll(Iterable<Repair> infos){
        if (!isDaoAvailable()) return;
        DbManager.getInstance().getRepairDao().insertOrReplaceInTx(infos);
    }

    public static Repair findById(String id) {
        if (!isDaoAvailable()) return null;
        return DbManager.getInstance().getRepairDao().queryBuilder()
                .where(RepairDao.Properties.Id.eq(id))
                .unique();
    }

    public static void deleteByHouseAndState(String houseId, Integer... flow){
        if (!isDaoAvailable()) return;
        if (houseId == null) return;
        if (flow == null) return;
        QueryBuilder<Repair> qb = DbManager.getInstance().getRepairDao().queryBuilder();
        // Both where calls combine with AND: only rows of this house whose State is among flow are
        // deleted.
        LazyList<Repair> infos = qb.where(RepairDao.Properties.State.in(flow)).where(RepairDao.Properties.HouseId.eq(houseId)).listLazy();
        DbManager.getInstance().getRepairDao().deleteInTx(infos);
        infos.close();
    }

    public static List<Repair> listPagedByHouseAndFlow(String houseId, int page, int size, long startTime, long endTime, Integer... flow){
        if (!isDaoAvailable()) return null;
        if (houseId == null) return null;
        QueryBuilder<Repair> qb = DbManager.getInstance().getRepairDao().queryBuilder();
        qb.where(RepairDao.Properties.HouseId.eq(houseId));
        qb.where(RepairDao.Properties.State.in(flow));
        // The time window applies only when both bounds are positive. between includes both ends:
        // with 1000 to 2000, SubmitTime values 1000 and 2000 are both kept.
        if (startTime > 0 && endTime > 0) {
            qb.where(RepairDao.Properties.SubmitTime.between(startTime, endTime));
        }
        return qb.orderDesc(RepairDao.Properties.Id).offset(page * size).limit(size).list();
    }

    public static int countByHouseAndState(String houseId, Integer... flow) {
        if (!isDaoAvailable() || houseId == null) return 0;
        QueryBuilder<Repair> qb = DbManager.getInstance().getRepairDao().queryBuilder();
        qb.where(RepairDao.Properties.HouseId.eq(houseId));
        // A null flow counts every state for the house.
        if (flow != null) {
            qb.where(RepairDao.Properties.State.in(flow));
        }
        return (int) qb.count();
    }

    /**
     * Counts rows across all houses that have this state and IsRead false.
     */
    public static int countUnread(int state) {
        if (!isDaoAvailable()) return 0;
        return (int) DbManager.getInstance().getRepairDao().queryBuilder()
                .where(RepairDao.Properties.State.eq(state),
                        RepairDao.Properties.IsRead.eq(false))
                .count();
    }
}

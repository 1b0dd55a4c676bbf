/*
 * Static greenDAO access to InvitationWave rows, keyed by wave id and grouped by house id. Each
 * method first checks that DbManager is ready and supplies the DAO; if not, it returns -1, null or
 * 0, or does nothing. Per-house listing pages through waves, newest creation time first.
 * countByHouseId gives the total needed to know when the pages run out.
 */
package unnamed;

import com.cynonex.o2o.db.resident.InvitationWave;
import com.cynonex.o2o.db.resident.InvitationWaveDao;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.LazyList;

public class InvitationWaveRepository {

    private static boolean isDaoAvailable() {
        if (!DbManager.isReady()) return false;
        InvitationWaveDao dao = DbManager.getInstance().getInvitationWaveDao();
        return dao != null;
    }

    /**
     * insertOrReplace overwrites a row with the same key and returns its row id; -1 means the
     * database was not available.
     */
    public static long saveWave(InvitationWave info) {
        if (!isDaoAvailable()) return -1;
        return DbManager.getInstance().getInvitationWaveDao().insertOrReplace(info);
    }

    public static void deleteByWaveId(String waveId) {
        if (!isDaoAvailable()) return;
        InvitationWave info = findByWaveId(waveId);
        if (info != null) {
            DbManager.getInstance().getInvitationWaveDao().delete(info);
        }
    }

    public static void deleteByHouseId(String houseId) {
        if (!isDaoAvailable()) return;
        if (houseId == null) return;
        QueryBuilder<InvitationWave> qb = DbManager.getInstance().getInvitationWaveDao().queryBuilder();
        // Rows are read lazily and removed together in one transaction before the lazy list is
        // closed.
        LazyList<InvitationWave> infos = qb.where(InvitationWaveDao.Properties.HouseId.eq(houseId)).listLazy();
        DbManager.getInstance().getInvitationWaveDao().deleteInTx(infos);
        // Closing releases the cursor that the lazy list holds open.
        infos.close();
    }

    public static void saveAll(Iterable<InvitationWave> infos) {
        if (!isDaoAvailable()) return;
        DbManager.getInstance().getInvitationWaveDao().insertOrReplaceInTx(infos);
    }

    public static InvitationWave findByWaveId(String waveId) {
        if (!isDaoAvailable()) return null;
        return DbManager.getInstance().getInvitationWaveDao().queryBuilder()
                .where(InvitationWaveDao.Properties.WaveId.eq(waveId))
                .unique();
    }

    /**
     * page counts from 0: page 2 with size 20 skips 40 rows and returns at most rows 41 to 60. A
     * null house id returns null rather than an empty list.
     */
    public static List<InvitationWave> listByHousePage(String houseId, int page, int size) {
        if (!isDaoAvailable()) return null;
        if (houseId == null) return null;
        QueryBuilder<InvitationWave> qb = DbManager.getInstance().getInvitationWaveDao().queryBuilder();
        qb.where(InvitationWaveDao.Properties.HouseId.eq(houseId));
        return qb
                .orderDesc(InvitationWaveDao.Properties.WaveCreateTime)
                .offset(page * size)
                .limit(size)
                .list();
    }

    /**
     * The query's long count is cast to int; 0 also stands for an unavailable database.
     */
    public static int countByHouseId(String houseId) {
        if (!isDaoAvailable()) return 0;
        return (int) DbManager.getInstance().getInvitationWaveDao().queryBuilder()
                .where(InvitationWaveDao.Properties.HouseId.eq(houseId))
                .count();
    }
}

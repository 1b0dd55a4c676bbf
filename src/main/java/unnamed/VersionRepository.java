/*
 * Static greenDAO access to Version rows: it saves a row and finds the stored row whose version
 * code, update time and release time all equal those of a VersionBean.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Version;
import com.cynonex.o2o.db.resident.VersionDao;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;

public class VersionRepository {

    private static boolean isDaoAvailable() {
        if (!DbManager.isReady()) return false;
        VersionDao dao = DbManager.getInstance().getVersionDao();
        return dao != null;
    }

    public static long saveVersion(Version info) {
        if (!isDaoAvailable()) return -1;
        return DbManager.getInstance().getVersionDao().insertOrReplace(info);
    }

    /**
     * The three where calls combine with AND; the result is null when nothing matches or the
     * database is not ready.
     */
    public static Version findMatchingVersion(VersionBean info) {
        if (!isDaoAvailable()) return null;
        return DbManager.getInstance().getVersionDao().queryBuilder()
                .where(VersionDao.Properties.VersionCode.eq(info.getVersionCode()))
                .where(VersionDao.Properties.UpdateTime.eq(info.getUpdateTime()))
                .where(VersionDao.Properties.ReleaseTime.eq(info.getReleaseTime()))
                .orderDesc(VersionDao.Properties.InsertTime)
                .unique();
    }
}

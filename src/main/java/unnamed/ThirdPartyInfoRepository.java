/*
 * Static greenDAO access to ThirdPartyInfo rows, identified by phone number, app id and platform.
 * replaceInfo deletes any existing row with the same triple before saving the new one.
 * deleteByPhoneAndPlatform removes every row for a phone and platform under one fixed app id.
 */
package unnamed;

import com.cynonex.o2o.db.resident.ThirdPartyInfo;
import com.cynonex.o2o.db.resident.ThirdPartyInfoDao;

import java.util.List;

public class ThirdPartyInfoRepository {

    private static boolean isDaoAvailable() {
        if (!DbManager.isReady()) return false;
        ThirdPartyInfoDao dao = DbManager.getInstance().getThirdPartyInfoDao();
        return dao != null;
    }

    public static long saveInfo(ThirdPartyInfo info) {
        if (!isDaoAvailable()) return -1;
        return DbManager.getInstance().getThirdPartyInfoDao().insertOrReplace(info);
    }

    public static void deleteInfo(ThirdPartyInfo info) {
        if (info != null) {
            DbManager.getInstance().getThirdPartyInfoDao().delete(info);
        }
    }

    /**
     * Returns null when the database is unavailable, otherwise the row id from saveInfo; unique()
     * expects at most one existing row with the triple.
     */
    public static Long replaceInfo(ThirdPartyInfo info) {
        if (!isDaoAvailable()) return null;
        ThirdPartyInfo old = DbManager.getInstance().getThirdPartyInfoDao().queryBuilder()
                .where(
                        ThirdPartyInfoDao.Properties.Phonenum.eq(info.getPhonenum()),
                        ThirdPartyInfoDao.Properties.AppId.eq(info.getAppId()),
                        ThirdPartyInfoDao.Properties.Platform.eq(info.getPlatform())
                )
                .unique();
        if (old != null) {
            deleteInfo(old);
        }
        return saveInfo(info);
    }

    public static void deleteByPhoneAndPlatform(String phone, String platform) {
        List<ThirdPartyInfo> infos = DbManager.getInstance().getThirdPartyInfoDao().queryBuilder()
                .where(
                        ThirdPartyInfoDao.Properties.Phonenum.eq(phone),
                        ThirdPartyInfoDao.Properties.AppId.eq("1003"),
                        ThirdPartyInfoDao.Properties.Platform.eq(platform)
                )
                .list();
        // Each matching row is deleted with its own delete call.
        for (ThirdPartyInfo info : infos) {
            DbManager.getInstance().getThirdPartyInfoDao().delete(info);
        }
    }
}

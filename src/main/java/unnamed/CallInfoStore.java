/*
 * Looks up the call info stored for a device code through DbManager's CallInfoDao, giving null
 * while no database is open or when nothing matches.
 */
package unnamed;

import com.cynonex.o2o.db.resident.CallInfo;
import com.cynonex.o2o.db.resident.CallInfoDao;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;

public class CallInfoStore {
    private static boolean isDbReady() {
        boolean result = false;
        if (DbManager.isReady()) {
            CallInfoDao callInfoDao = DbManager.getInstance().getCallInfoDao();
            if (callInfoDao != null) {
                result = true;
            }
        }
        return result;
    }

    public static CallInfo queryCallInfo(String deviceCode) {
        CallInfo callInfo = null;
        if (isDbReady()) {
            QueryBuilder<CallInfo> queryBuilder = DbManager.getInstance().getCallInfoDao().queryBuilder();
            queryBuilder.where(CallInfoDao.Properties.DeviceCode.eq(deviceCode));
            // list() is used instead of unique(), so several rows with one device code yield the
            // first row returned, in no order set here.
            List<CallInfo> callInfoList = queryBuilder.list();
            if (callInfoList != null && callInfoList.size() > 0) {
                callInfo = callInfoList.get(0);
            }
        }
        return callInfo;
    }
}

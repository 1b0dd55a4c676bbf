/*
 * Saves and queries Alarm rows through DbManager's AlarmDao. Each method first runs isDbReady and
 * does nothing, or returns null or 0, while no database is open. Queries are built with greenDAO's
 * QueryBuilder, which joins successive where calls with AND.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Alarm;
import com.cynonex.o2o.db.resident.AlarmDao;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;

public class AlarmStore {

	/**
	 * True only after DbManager.openDatabase has created a session that hands out an AlarmDao.
	 */
	private static boolean isDbReady() {
		boolean result = false;
		if (DbManager.isReady()) {
			AlarmDao alarmDao = DbManager.getInstance().getAlarmDao();
			if (alarmDao != null) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 插入或替换入库
	 * 
	 * @param alarms
	 *            多条安防记录
	 */
	public static void saveAlarms(Iterable<Alarm> alarms) {
		if (isDbReady()) {
			DbManager.getInstance().getAlarmDao().insertOrReplaceInTx(alarms);
		}
	}

	/**
	 * 根据记录的主键查找记录
	 * 
	 * @param alarmId
	 *            安防记录Id
	 * @return 查到的安防记录
	 */
	public static Alarm queryAlarm(String alarmId) {
		if (!isDbReady()) {
			return null;
		}

		QueryBuilder<Alarm> qb = DbManager.getInstance().getAlarmDao().queryBuilder();
		qb.where(AlarmDao.Properties.Id.eq(alarmId));
		return qb.unique();
	}

	/**
	 * 查询指定房间的安防记录
	 * 
	 * @param houseId
	 *            房间Id
	 * @param startTime
	 *            查询记录的开始时间(时间戳), 为0则不限制
	 * @param endTime
	 *            查询记录的结束时间(时间戳), 为0则不限制
	 * @return 符合条件的所有安防记录
	 */
	public static List<Alarm> queryAlarms(String houseId, long startTime, long endTime) {
		if (!isDbReady() || houseId == null) {
			return null;
		}
		QueryBuilder<Alarm> qb = DbManager.getInstance().getAlarmDao().queryBuilder();
		// A zero bound leaves that side of the range open.
		if (startTime > 0 && endTime > 0)
			qb.where(AlarmDao.Properties.AlarmTime.between(startTime, endTime)).orderDesc(AlarmDao.Properties.AlarmTime);
		else if (startTime > 0)
			qb.where(AlarmDao.Properties.AlarmTime.ge(startTime));
		else if (endTime > 0)
			qb.where(AlarmDao.Properties.AlarmTime.le(endTime));
		// Added as a further where call, so it is ANDed with any time bound; e.g. startTime 1000
		// and endTime 0 gives AlarmTime >= 1000 AND HouseId = houseId.
		qb.where(AlarmDao.Properties.HouseId.eq(houseId));
		// Orderings apply in the order they are added, so with both bounds set rows sort by
		// AlarmTime descending first, and Id descending only breaks ties.
		qb.orderDesc(AlarmDao.Properties.Id);
		return qb.list();
	}

    /**
     * 查询指定状态的未读安防信息的数量
     * @return 未读安防的总数
     */
    public static int countUnreadAlarms(int status) {
        if (!isDbReady()) {
            return 0;
        }

        QueryBuilder<Alarm> qb = DbManager.getInstance().getAlarmDao().queryBuilder();
        // Both conditions test IsRead and are ANDed; count() returns a long that is cast to int.
        qb.where(AlarmDao.Properties.IsRead.eq(status), AlarmDao.Properties.IsRead.eq(false));
        return (int)qb.count();
    }

}

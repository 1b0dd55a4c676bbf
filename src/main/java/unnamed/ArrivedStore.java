package unnamed;

import com.cynonex.o2o.db.resident.Arrived;
import com.cynonex.o2o.db.resident.ArrivedDao;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;

public class ArrivedStore {

	private static boolean isDbReady() {
		boolean result = false;
		if (DbManager.isReady()) {
			ArrivedDao arrivedDao = DbManager.getInstance().getArrivedDao();
			if (arrivedDao != null) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 插入或替换入库
	 * @param arrivals 多条Arrived 到达包记录
	 */
	public static void saveArrived(Iterable<Arrived> arrivals) {
		// Does nothing when the database is not open.
		if (isDbReady()) {
			DbManager.getInstance().getArrivedDao().insertOrReplaceInTx(arrivals);
		}
	}
	
	/**
	 * 根据记录的主键查找记录
	 * @param arrivedId 到达包Id
	 * @return 查到的到达包记录
	 */
	public static Arrived queryArrived(String arrivedId) {
		if (!isDbReady()) {
			return null;
		}

		QueryBuilder<Arrived> qb = DbManager.getInstance().getArrivedDao().queryBuilder();
		qb.where(ArrivedDao.Properties.Id.eq(arrivedId));
		return qb.unique();
	}
	
	/**
	 * 查询指定房间的到达包记录
	 * @param houseId 房间id
	 * @param startTime 查询记录的开始时间(时间戳), 为0则不限制 
	 * @param endTime 查询记录的结束时间(时间戳), 为0则不限制
	 * @return 符合条件的所有到达包记录
	 */
	public static List<Arrived> queryArrivedList(String houseId, long startTime, long endTime) {
		// Returns null, not an empty list, when the database is closed or houseId is null.
		if (!isDbReady() || houseId == null) {
			return null;
		}

		QueryBuilder<Arrived> qb = DbManager.getInstance().getArrivedDao().queryBuilder();
		// A zero bound leaves that side of the range open.
		if(startTime > 0 && endTime > 0)
			qb.where(ArrivedDao.Properties.ArrivedTime.between(startTime, endTime));
		else if (startTime > 0)
			qb.where(ArrivedDao.Properties.ArrivedTime.ge(startTime));
		else if (endTime > 0)
			qb.where(ArrivedDao.Properties.ArrivedTime.le(endTime));
		qb.where(ArrivedDao.Properties.HouseId.eq(houseId));
		qb.orderDesc(ArrivedDao.Properties.ArrivedTime);
		return qb.list();
	}
}

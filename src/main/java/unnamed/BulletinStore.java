/*
 * Persists and reads Bulletin rows per house through DbManager's BulletinDao. Reads return null or
 * 0 while no database is open or when the house id is null. deleteBulletins reuses
 * queryAllBulletins, so that null result also stops the delete.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Bulletin;
import com.cynonex.o2o.db.resident.BulletinDao;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;

public class BulletinStore {
	
	private static boolean isDbReady() {
		boolean result = false;
		if (DbManager.isReady()) {
			BulletinDao infoDao = DbManager.getInstance().getBulletinDao();
			if (infoDao != null) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 插入或替换入库
	 * 
	 * @param infoList 多条公告记录
	 */
	public static void saveBulletins(List<Bulletin> infoList) {
		if (isDbReady()) {
			BulletinDao infoDao = DbManager.getInstance().getBulletinDao();
			infoDao.insertOrReplaceInTx(infoList);
		}
	}
	
	/**
	 * Returns the inserted row id, or -1 when no database is open; a bulletin with an existing key
	 * replaces the stored one.
	 */
	public static long insertBulletin(Bulletin info) {
		if (!isDbReady()) {
			return -1;
		}

		return DbManager.getInstance().getBulletinDao().insertOrReplace(info);
	}
	
	public static Bulletin queryBulletin(String houseId, String id) {
		if (!isDbReady()) {
			return null;
		}

		QueryBuilder<Bulletin> qb = DbManager.getInstance().getBulletinDao().queryBuilder();
		// Matches on both the bulletin id and the house id; unique() gives null when no row
		// matches.
		qb.where(BulletinDao.Properties.Id.eq(id), BulletinDao.Properties.HouseId.eq(houseId));

		return qb.unique();
	}
	
    public static List<Bulletin> queryBulletins(String houseId, int pageIndex, int pageSize) {
		if (!isDbReady()) {
			return null;
		}
		if (houseId == null) {
			return null;
		}
		QueryBuilder<Bulletin> qb = DbManager.getInstance().getBulletinDao().queryBuilder();
		// pageIndex counts from zero: pageIndex 2 with pageSize 20 skips 40 rows and returns at
		// most 20, newest id first.
		qb.where(BulletinDao.Properties.HouseId.eq(houseId)).orderDesc(BulletinDao.Properties.Id).offset(pageIndex*pageSize).limit(pageSize);

        return qb.list();
    }
    
    public static List<Bulletin> queryAllBulletins(String houseId) {
		if (!isDbReady() || houseId == null) {
			return null;
		}
		QueryBuilder<Bulletin> qb = DbManager.getInstance().getBulletinDao().queryBuilder();
		qb.where(BulletinDao.Properties.HouseId.eq(houseId)).orderDesc(BulletinDao.Properties.Id);

        return qb.list();
    }
    
    /**
     * Removes every stored bulletin of the house; nothing when the database is closed.
     */
    public static void deleteBulletins(String houseId) {
        List<Bulletin> list = queryAllBulletins(houseId);
        if (list != null) {
            // Deletes exactly the rows just read, in one transaction.
            DbManager.getInstance().getBulletinDao().deleteInTx(list);
        }
    }

    /**
     * Counts the house's bulletins without loading them; gives 0 when no database is open or
     * houseId is null.
     */
    public static int countBulletins(String houseId) {
        if (!isDbReady() || houseId == null) {
            return 0;
        }
        QueryBuilder<Bulletin> qb = DbManager.getInstance().getBulletinDao().queryBuilder();

        qb.where(BulletinDao.Properties.HouseId.eq(houseId));

        return (int)qb.count();
    }

}

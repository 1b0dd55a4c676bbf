/*
 * Keeps Community rows through DbManager's CommunityDao, tracking which communities were visited
 * and which one was visited last. resetLastVisit clears the last-visit flag on all rows, so a
 * caller can then set it on one row and queryLastVisitCommunity, which uses unique(), finds a
 * single match. Methods return null, false or nothing while no database is open.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Community;
import com.cynonex.o2o.db.resident.CommunityDao;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;

public class CommunityStore {

	private static boolean isDbReady() {
		boolean result = false;
		if (DbManager.isReady()) {
			CommunityDao communityDao = DbManager.getInstance().getCommunityDao();
			if (communityDao != null) {
				result = true;
			}
		}
		return result;
	}

	public static long insertCommunity(Community community) {
		if (!isDbReady()) {
			return -1;
		}

		return DbManager.getInstance().getCommunityDao().insertOrReplace(community);
	}
	
	/**
	 * Deletes all community rows, their visit flags included.
	 */
	public static void clearCommunities() {
		if (!isDbReady()) {
			return;
		}

		DbManager.getInstance().getCommunityDao().deleteAll();
	}

	/**
	 * Returns true whenever a database is open, whether or not any row was flagged.
	 */
	public static boolean resetLastVisit() {
		if (!isDbReady()) {
			return false;
		}
		boolean result = false;

		QueryBuilder<Community> qb = DbManager.getInstance().getCommunityDao().queryBuilder();
		qb.where(CommunityDao.Properties.LastVisit.eq(true));

		List<Community> list = qb.list();
		if (list == null) {
			result = true;
		} else {
			for (Community c : list) {
				c.setLastVisit(false);
			}
			// Writes the changed rows back in one transaction; without this the flags change only
			// in the loaded objects.
			saveCommunities(list);
			result = true;
		}
		return result;
	}

	public static Community queryLastVisitCommunity() {
		if (!isDbReady()) {
			return null;
		}

		QueryBuilder<Community> qb = DbManager.getInstance().getCommunityDao().queryBuilder();
		qb.where(CommunityDao.Properties.LastVisit.eq(true));

		return qb.unique();
	}

	public static Community queryCommunityByCode(String code) {
		if (!isDbReady()) {
			return null;
		}

		QueryBuilder<Community> qb = DbManager.getInstance().getCommunityDao().queryBuilder();
		// unique() gives null when no community has the code.
		qb.where(CommunityDao.Properties.Code.eq(code));

		return qb.unique();
	}
	
	public static List<Community> queryVisitedCommunities(long cityid) {
		if (!isDbReady()) {
			return null;
		}

		QueryBuilder<Community> qb = DbManager.getInstance().getCommunityDao().queryBuilder();
		qb.where(CommunityDao.Properties.Visit.eq(true),
				CommunityDao.Properties.Cityid.eq(cityid));

		return qb.list();
	}
	
	/**
	 * Returns the communities marked visited in every city but the given one. Returns null when
	 * the database is not open.
	 */
	public static List<Community> queryVisitedCommunitiesOutside(long cityid) {
		if (!isDbReady()) {
			return null;
		}

		QueryBuilder<Community> qb = DbManager.getInstance().getCommunityDao().queryBuilder();
		qb.where(CommunityDao.Properties.Visit.eq(true),
				CommunityDao.Properties.Cityid.notEq(cityid));
		return qb.list();
	}
	
	/**
	 * Each entity is inserted or replaced by key within one transaction; nothing is written while
	 * no database is open.
	 */
	public static void saveCommunities(Iterable<Community> entities) {
		if (isDbReady()) {
			DbManager.getInstance().getCommunityDao().insertOrReplaceInTx(entities);
		}
	}

}

/*
 * Keeps City rows through DbManager's CityDao: bulk or single insert-or-replace, a full wipe,
 * lookup by id and a list of visited cities, each guarded by isDbReady.
 */
package unnamed;

import com.cynonex.o2o.db.resident.City;
import com.cynonex.o2o.db.resident.CityDao;

import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;

public class CityStore {

	private static boolean isDbReady() {
		boolean result = false;
		if (DbManager.isReady()) {
			CityDao cityDao = DbManager.getInstance().getCityDao();
			if (cityDao != null) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Removes every city row; returns true only when a database was open to clear.
	 */
	public static boolean clearCities() {
		if (!isDbReady()) {
			return false;
		}
		
		DbManager.getInstance().getCityDao().deleteAll();
		return true;
	}

	public static long insertCity(City city) {
		if (!isDbReady()) {
			return -1;
		}

		// Returns the row id, or -1 from the guard above.
		return DbManager.getInstance().getCityDao().insertOrReplace(city);
	}

	public static City queryCity(long id) {
		if (!isDbReady()) {
			return null;
		}

		QueryBuilder<City> qb = DbManager.getInstance().getCityDao().queryBuilder();
		qb.where(CityDao.Properties.Id.eq(id));

		return qb.unique();
	}

	public static List<City> queryVisitedCities() {
		if (!isDbReady()) {
			return null;
		}
		
		QueryBuilder<City> qb = DbManager.getInstance().getCityDao().queryBuilder();
		// limit(10) caps the list at ten visited cities, taken in no order set here.
		qb.where(CityDao.Properties.Visit.eq(true)).limit(10);

		return qb.list();
	}
	
	public static void saveCities(Iterable<City> cities) {
		if (isDbReady()) {
			DbManager.getInstance().getCityDao().insertOrReplaceInTx(cities);
		}
	}
}

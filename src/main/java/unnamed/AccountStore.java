/*
 * Stores and finds Account rows through the AccountDao of the session DbManager opened. Every
 * method checks isDbReady first and returns -1 or null instead of touching a closed database.
 */
package unnamed;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.db.resident.AccountDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class AccountStore {

	private static boolean isDbReady() {
		boolean result = false;
		if (DbManager.isReady()) {
			AccountDao accountDao = DbManager.getInstance().getAccountDao();
			if (accountDao != null) {
				result = true;
			}
		}
		return result;
	}
	

	/**
	 * insertOrReplace returns the row id, and an account with the same key replaces the stored
	 * one.
	 */
	public static long insertAccount(Account account) {
		if (!isDbReady()) {
			return -1;
		}

		return DbManager.getInstance().getAccountDao().insertOrReplace(account);
	}

	public static Account queryAccountByPhone(String phoneNumber) {
		if (!isDbReady()) {
			return null;
		}

		QueryBuilder<Account> qb = DbManager.getInstance().getAccountDao().queryBuilder();
		qb.where(AccountDao.Properties.Phonenum.eq(phoneNumber));

		return qb.unique();
	}
}

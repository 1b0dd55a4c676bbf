/*
 * Owns the single process-wide greenDAO database for the signed-in account and hands out its DAOs
 * to the store classes. init must run first to create the instance; openDatabase then opens a
 * per-account file and builds the DaoSession. Until then isReady is false and every DAO getter
 * returns null, which is what each store's isDbReady checks. Opening another account closes the
 * previous helper and swaps in a new session.
 */
package unnamed;

import android.content.Context;

import com.cynonex.o2o.db.resident.AccountDao;
import com.cynonex.o2o.db.resident.AlarmDao;
import com.cynonex.o2o.db.resident.ArrivedDao;
import com.cynonex.o2o.db.resident.BulletinDao;
import com.cynonex.o2o.db.resident.CallInfoDao;
import com.cynonex.o2o.db.resident.CityDao;
import com.cynonex.o2o.db.resident.CommunityDao;
import com.cynonex.o2o.db.resident.ConfigDao;
import com.cynonex.o2o.db.resident.DaoMaster;
import com.cynonex.o2o.db.resident.DaoSession;
import com.cynonex.o2o.db.resident.FileUploadDao;
import com.cynonex.o2o.db.resident.HouseDao;
import com.cynonex.o2o.db.resident.InvitationWaveDao;
import com.cynonex.o2o.db.resident.ModuleDao;
import com.cynonex.o2o.db.resident.MonitorDao;
import com.cynonex.o2o.db.resident.PhotoFamilyDao;
import com.cynonex.o2o.db.resident.PhotoSquareDao;
import com.cynonex.o2o.db.resident.RepairDao;
import com.cynonex.o2o.db.resident.ThirdPartyInfoDao;
import com.cynonex.o2o.db.resident.VersionDao;
import com.cynonex.o2o.db.resident.VisitDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class DbManager {

	private static DbManager instance = null;

	/**
	 * Context passed to the open helper; it is kept from the first init call.
	 */
	private Context context;

	private DaoMaster.DevOpenHelper dbHelper = null;

	private DaoSession session = null;

	/**
	 * Only the first call creates the instance; later calls return it and ignore their context.
	 */
	public static DbManager init(Context context) {
		if (instance == null) {
			instance = new DbManager(context);
		}
		return instance;
	}

	public static DbManager getInstance() {
		return instance;
	}

	/**
	 * False before init and before the first openDatabase, since openness is judged only by
	 * dbHelper being set.
	 */
	public static boolean isReady() {
		return (instance != null) && instance.isOpen();
	}

	private DbManager(Context context) {
		this.context = context;
		// These are static greenDAO switches, so from here on every built query logs its SQL and
		// bound values.
		QueryBuilder.LOG_SQL = true;
		QueryBuilder.LOG_VALUES = true;
	}

	private boolean isOpen() {
		return dbHelper != null;
	}

	public void openDatabase(long accId) {
		if (dbHelper != null) {
			dbHelper.close();
		}
		// One file per account: accId 42 gives database_42.db.
		String DATABASE_NAME = "database_" + String.valueOf(accId) + ".db";

		// greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises.
		dbHelper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
		// getWritableDatabase creates or opens the file, and the session built from it holds one
		// DAO per entity, which the getters below return.
		DaoMaster daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
		session = daoMaster.newSession();
	}

	/**
	 * Like every getter here, returns null until openDatabase has created a session.
	 */
	public AccountDao getAccountDao() {
		return (session == null) ? null : session.getAccountDao();
	}

	public BulletinDao getBulletinDao() {
		return (session == null) ? null : session.getBulletinDao();
	}

	public RepairDao getRepairDao() {
		return (session == null) ? null : session.getRepairDao();
	}

	public AlarmDao getAlarmDao() {
		return (session == null) ? null : session.getAlarmDao();
	}

	public ConfigDao getConfigDao() {
		return (session == null) ? null : session.getConfigDao();
	}

	public MonitorDao getMonitorDao() {
		return (session == null) ? null : session.getMonitorDao();
	}

	public CityDao getCityDao() {
		return (session == null) ? null : session.getCityDao();
	}

	public CommunityDao getCommunityDao() {
		return (session == null) ? null : session.getCommunityDao();
	}

	public PhotoFamilyDao getPhotoFamilyDao() {
		return (session == null) ? null : session.getPhotoFamilyDao();
	}

	public PhotoSquareDao getPhotoSquareDao() {
		return (session == null) ? null : session.getPhotoSquareDao();
	}

	public FileUploadDao getFileUploadDao() {
		return session == null ? null : session.getFileUploadDao();
	}

	public HouseDao getHouseDao() {
		return session == null ? null : session.getHouseDao();
	}

	public ArrivedDao getArrivedDao() {
		return (session == null) ? null : session.getArrivedDao();
	}

	public VisitDao getVisitDao() {
		return (session == null) ? null : session.getVisitDao();
	}

	public InvitationWaveDao getInvitationWaveDao() {
		return (session == null) ? null : session.getInvitationWaveDao();
	}

	public VersionDao getVersionDao() {
		return (session == null) ? null : session.getVersionDao();
	}

	public CallInfoDao getCallInfoDao() {
		return (session == null) ? null : session.getCallInfoDao();
	}

	public ModuleDao getModuleDao() {
		return (session == null) ? null : session.getModuleDao();
	}
	public ThirdPartyInfoDao getThirdPartyInfoDao() {
		return (session == null) ? null : session.getThirdPartyInfoDao();
	}
}

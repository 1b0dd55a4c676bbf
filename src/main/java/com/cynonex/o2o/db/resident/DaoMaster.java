/*
 * Holds the schema version and the registry of the twenty DAO classes for this database: the
 * constructor registers each class so its DaoConfig lands in the inherited daoConfigMap, and
 * newSession hands that map to a DaoSession, which builds the DAOs. createAllTables and
 * dropAllTables call each DAO's static table method, and the nested helpers call them from the
 * Android open and upgrade callbacks. DevOpenHelper upgrades by dropping and recreating all
 * tables, so stored data is lost.
 */
package com.cynonex.o2o.db.resident;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 38): knows all DAOs.
 */ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to OpenHelper; raising it makes an existing database run
     * onUpgrade on its next open, which with DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 38;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each table is created independently; adding an entity needs a matching line here, in
        // dropAllTables, in the constructor and in DaoSession.
        AccountDao.createTable(db, ifNotExists);
        AlarmDao.createTable(db, ifNotExists);
        ArrivedDao.createTable(db, ifNotExists);
        BulletinDao.createTable(db, ifNotExists);
        CallInfoDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        CommunityDao.createTable(db, ifNotExists);
        ConfigDao.createTable(db, ifNotExists);
        FileUploadDao.createTable(db, ifNotExists);
        HouseDao.createTable(db, ifNotExists);
        InvitationWaveDao.createTable(db, ifNotExists);
        ModuleDao.createTable(db, ifNotExists);
        MonitorDao.createTable(db, ifNotExists);
        PhotoFamilyDao.createTable(db, ifNotExists);
        PhotoSquareDao.createTable(db, ifNotExists);
        PushDao.createTable(db, ifNotExists);
        RepairDao.createTable(db, ifNotExists);
        ThirdPartyInfoDao.createTable(db, ifNotExists);
        VersionDao.createTable(db, ifNotExists);
        VisitDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AccountDao.dropTable(db, ifExists);
        AlarmDao.dropTable(db, ifExists);
        ArrivedDao.dropTable(db, ifExists);
        BulletinDao.dropTable(db, ifExists);
        CallInfoDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        CommunityDao.dropTable(db, ifExists);
        ConfigDao.dropTable(db, ifExists);
        FileUploadDao.dropTable(db, ifExists);
        HouseDao.dropTable(db, ifExists);
        InvitationWaveDao.dropTable(db, ifExists);
        ModuleDao.dropTable(db, ifExists);
        MonitorDao.dropTable(db, ifExists);
        PhotoFamilyDao.dropTable(db, ifExists);
        PhotoSquareDao.dropTable(db, ifExists);
        PushDao.dropTable(db, ifExists);
        RepairDao.dropTable(db, ifExists);
        ThirdPartyInfoDao.dropTable(db, ifExists);
        VersionDao.dropTable(db, ifExists);
        VisitDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the database file named by name, running onCreate or
        // onUpgrade first when needed.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface and delegates to the other
        // constructor.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration stores a DaoConfig per class in daoConfigMap; DaoSession looks up each of
        // these twenty classes there and fails if one is missing.
        registerDaoClass(AccountDao.class);
        registerDaoClass(AlarmDao.class);
        registerDaoClass(ArrivedDao.class);
        registerDaoClass(BulletinDao.class);
        registerDaoClass(CallInfoDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(CommunityDao.class);
        registerDaoClass(ConfigDao.class);
        registerDaoClass(FileUploadDao.class);
        registerDaoClass(HouseDao.class);
        registerDaoClass(InvitationWaveDao.class);
        registerDaoClass(ModuleDao.class);
        registerDaoClass(MonitorDao.class);
        registerDaoClass(PhotoFamilyDao.class);
        registerDaoClass(PhotoSquareDao.class);
        registerDaoClass(PushDao.class);
        registerDaoClass(RepairDao.class);
        registerDaoClass(ThirdPartyInfoDao.class);
        registerDaoClass(VersionDao.class);
        registerDaoClass(VisitDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key within the returned session, so repeated
        // loads of one row can return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Each call builds a fresh DaoSession with its own cloned configs, so sessions do not
        // share identity caches.
        return new DaoSession(db, type, daoConfigMap);
    }
  
    /**
     * Creates all tables in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs for a new database; a table already
            // present would make the CREATE statement fail.
            createAllTables(db, false);
        }
    }
    
    /**
     * WARNING: Drops all tables on upgrade!
     * */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table absent from the old schema does not abort the drop;
            // onCreate then rebuilds every table, empty, at the current version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

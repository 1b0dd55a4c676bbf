/*
 * Builds, for one session, a private DaoConfig and a DAO per entity type from the master's shared
 * config map, and registers each DAO against its entity class. The constructor runs its passes in
 * a fixed order: clone and scope every config, construct every DAO on its config with this session
 * as owner, then register the DAOs. Because each DAO and this session hold the same config object,
 * clear empties the identity caches the DAOs read from. The getters return the instances built
 * here, so a session has exactly one DAO per type.
 */
package com.cynonex.o2o.db.resident;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; clear reaches each DAO's identity cache through these, so they
     * must be the same objects passed to the DAO constructors.
     */
    private final DaoConfig accountDaoConfig;
    private final DaoConfig alarmDaoConfig;
    private final DaoConfig arrivedDaoConfig;
    private final DaoConfig bulletinDaoConfig;
    private final DaoConfig callInfoDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig communityDaoConfig;
    private final DaoConfig configDaoConfig;
    private final DaoConfig fileUploadDaoConfig;
    private final DaoConfig houseDaoConfig;
    private final DaoConfig invitationWaveDaoConfig;
    private final DaoConfig moduleDaoConfig;
    private final DaoConfig monitorDaoConfig;
    private final DaoConfig photoFamilyDaoConfig;
    private final DaoConfig photoSquareDaoConfig;
    private final DaoConfig pushDaoConfig;
    private final DaoConfig repairDaoConfig;
    private final DaoConfig thirdPartyInfoDaoConfig;
    private final DaoConfig versionDaoConfig;
    private final DaoConfig visitDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and returned unchanged by the getters.
     */
    private final AccountDao accountDao;
    private final AlarmDao alarmDao;
    private final ArrivedDao arrivedDao;
    private final BulletinDao bulletinDao;
    private final CallInfoDao callInfoDao;
    private final CityDao cityDao;
    private final CommunityDao communityDao;
    private final ConfigDao configDao;
    private final FileUploadDao fileUploadDao;
    private final HouseDao houseDao;
    private final InvitationWaveDao invitationWaveDao;
    private final ModuleDao moduleDao;
    private final MonitorDao monitorDao;
    private final PhotoFamilyDao photoFamilyDao;
    private final PhotoSquareDao photoSquareDao;
    private final PushDao pushDao;
    private final RepairDao repairDao;
    private final ThirdPartyInfoDao thirdPartyInfoDao;
    private final VersionDao versionDao;
    private final VisitDao visitDao;

    /**
     * type decides how every DAO in this session caches entities, since the same value is applied
     * to each cloned config.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps db for session-level work such as running transactions.
        super(db);

        // Each config is taken through clone() before initIdentityScope, so scope setup applies to
        // this session's config and not to the map entry shared by every session the master
        // creates. A class missing from daoConfigMap makes get return null and the constructor
        // throw.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        alarmDaoConfig = daoConfigMap.get(AlarmDao.class).clone();
        alarmDaoConfig.initIdentityScope(type);

        arrivedDaoConfig = daoConfigMap.get(ArrivedDao.class).clone();
        arrivedDaoConfig.initIdentityScope(type);

        bulletinDaoConfig = daoConfigMap.get(BulletinDao.class).clone();
        bulletinDaoConfig.initIdentityScope(type);

        callInfoDaoConfig = daoConfigMap.get(CallInfoDao.class).clone();
        callInfoDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        communityDaoConfig = daoConfigMap.get(CommunityDao.class).clone();
        communityDaoConfig.initIdentityScope(type);

        configDaoConfig = daoConfigMap.get(ConfigDao.class).clone();
        configDaoConfig.initIdentityScope(type);

        fileUploadDaoConfig = daoConfigMap.get(FileUploadDao.class).clone();
        fileUploadDaoConfig.initIdentityScope(type);

        houseDaoConfig = daoConfigMap.get(HouseDao.class).clone();
        houseDaoConfig.initIdentityScope(type);

        invitationWaveDaoConfig = daoConfigMap.get(InvitationWaveDao.class).clone();
        invitationWaveDaoConfig.initIdentityScope(type);

        moduleDaoConfig = daoConfigMap.get(ModuleDao.class).clone();
        moduleDaoConfig.initIdentityScope(type);

        monitorDaoConfig = daoConfigMap.get(MonitorDao.class).clone();
        monitorDaoConfig.initIdentityScope(type);

        photoFamilyDaoConfig = daoConfigMap.get(PhotoFamilyDao.class).clone();
        photoFamilyDaoConfig.initIdentityScope(type);

        photoSquareDaoConfig = daoConfigMap.get(PhotoSquareDao.class).clone();
        photoSquareDaoConfig.initIdentityScope(type);

        pushDaoConfig = daoConfigMap.get(PushDao.class).clone();
        pushDaoConfig.initIdentityScope(type);

        repairDaoConfig = daoConfigMap.get(RepairDao.class).clone();
        repairDaoConfig.initIdentityScope(type);

        thirdPartyInfoDaoConfig = daoConfigMap.get(ThirdPartyInfoDao.class).clone();
        thirdPartyInfoDaoConfig.initIdentityScope(type);

        versionDaoConfig = daoConfigMap.get(VersionDao.class).clone();
        versionDaoConfig.initIdentityScope(type);

        visitDaoConfig = daoConfigMap.get(VisitDao.class).clone();
        visitDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is scoped, since each DAO takes its identity
        // scope from the config at construction.
        accountDao = new AccountDao(accountDaoConfig, this);
        alarmDao = new AlarmDao(alarmDaoConfig, this);
        arrivedDao = new ArrivedDao(arrivedDaoConfig, this);
        bulletinDao = new BulletinDao(bulletinDaoConfig, this);
        callInfoDao = new CallInfoDao(callInfoDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        communityDao = new CommunityDao(communityDaoConfig, this);
        configDao = new ConfigDao(configDaoConfig, this);
        fileUploadDao = new FileUploadDao(fileUploadDaoConfig, this);
        houseDao = new HouseDao(houseDaoConfig, this);
        invitationWaveDao = new InvitationWaveDao(invitationWaveDaoConfig, this);
        moduleDao = new ModuleDao(moduleDaoConfig, this);
        monitorDao = new MonitorDao(monitorDaoConfig, this);
        photoFamilyDao = new PhotoFamilyDao(photoFamilyDaoConfig, this);
        photoSquareDao = new PhotoSquareDao(photoSquareDaoConfig, this);
        pushDao = new PushDao(pushDaoConfig, this);
        repairDao = new RepairDao(repairDaoConfig, this);
        thirdPartyInfoDao = new ThirdPartyInfoDao(thirdPartyInfoDaoConfig, this);
        versionDao = new VersionDao(versionDaoConfig, this);
        visitDao = new VisitDao(visitDaoConfig, this);

        // registerDao maps each entity class to its DAO so the base session's generic calls, such
        // as insert or load given an entity or its class, can find the right DAO; an entity class
        // not registered here cannot be used that way.
        registerDao(Account.class, accountDao);
        registerDao(Alarm.class, alarmDao);
        registerDao(Arrived.class, arrivedDao);
        registerDao(Bulletin.class, bulletinDao);
        registerDao(CallInfo.class, callInfoDao);
        registerDao(City.class, cityDao);
        registerDao(Community.class, communityDao);
        registerDao(Config.class, configDao);
        registerDao(FileUpload.class, fileUploadDao);
        registerDao(House.class, houseDao);
        registerDao(InvitationWave.class, invitationWaveDao);
        registerDao(Module.class, moduleDao);
        registerDao(Monitor.class, monitorDao);
        registerDao(PhotoFamily.class, photoFamilyDao);
        registerDao(PhotoSquare.class, photoSquareDao);
        registerDao(Push.class, pushDao);
        registerDao(Repair.class, repairDao);
        registerDao(ThirdPartyInfo.class, thirdPartyInfoDao);
        registerDao(Version.class, versionDao);
        registerDao(Visit.class, visitDao);
    }
    
    /**
     * Empties the entity cache of each config, so later queries build new objects instead of
     * returning ones already held by this session; rows in the database are untouched.
     */
    public void clear() {
        // Order does not matter here, as each call touches only its own config's cache.
        accountDaoConfig.clearIdentityScope();
        alarmDaoConfig.clearIdentityScope();
        arrivedDaoConfig.clearIdentityScope();
        bulletinDaoConfig.clearIdentityScope();
        callInfoDaoConfig.clearIdentityScope();
        cityDaoConfig.clearIdentityScope();
        communityDaoConfig.clearIdentityScope();
        configDaoConfig.clearIdentityScope();
        fileUploadDaoConfig.clearIdentityScope();
        houseDaoConfig.clearIdentityScope();
        invitationWaveDaoConfig.clearIdentityScope();
        moduleDaoConfig.clearIdentityScope();
        monitorDaoConfig.clearIdentityScope();
        photoFamilyDaoConfig.clearIdentityScope();
        photoSquareDaoConfig.clearIdentityScope();
        pushDaoConfig.clearIdentityScope();
        repairDaoConfig.clearIdentityScope();
        thirdPartyInfoDaoConfig.clearIdentityScope();
        versionDaoConfig.clearIdentityScope();
        visitDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; repeated calls give the same instance.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }

    public AlarmDao getAlarmDao() {
        return alarmDao;
    }

    public ArrivedDao getArrivedDao() {
        return arrivedDao;
    }

    public BulletinDao getBulletinDao() {
        return bulletinDao;
    }

    public CallInfoDao getCallInfoDao() {
        return callInfoDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public CommunityDao getCommunityDao() {
        return communityDao;
    }

    public ConfigDao getConfigDao() {
        return configDao;
    }

    public FileUploadDao getFileUploadDao() {
        return fileUploadDao;
    }

    public HouseDao getHouseDao() {
        return houseDao;
    }

    public InvitationWaveDao getInvitationWaveDao() {
        return invitationWaveDao;
    }

    public ModuleDao getModuleDao() {
        return moduleDao;
    }

    public MonitorDao getMonitorDao() {
        return monitorDao;
    }

    public PhotoFamilyDao getPhotoFamilyDao() {
        return photoFamilyDao;
    }

    public PhotoSquareDao getPhotoSquareDao() {
        return photoSquareDao;
    }

    public PushDao getPushDao() {
        return pushDao;
    }

    public RepairDao getRepairDao() {
        return repairDao;
    }

    public ThirdPartyInfoDao getThirdPartyInfoDao() {
        return thirdPartyInfoDao;
    }

    public VersionDao getVersionDao() {
        return versionDao;
    }

    /**
     * Like every getter here, returns this session's own VisitDao; a DAO from another session
     * keeps a separate identity cache.
     */
    public VisitDao getVisitDao() {
        return visitDao;
    }

}

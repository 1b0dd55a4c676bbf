/*
 * Maps ThirdPartyInfo objects to the THIRD_PARTY_INFO table through greenDAO's AbstractDao and
 * serves the lookup that lists every row for one phone number. createTable and dropTable manage
 * the schema. The two bindValues overloads write the eleven fields by position, readEntity
 * rebuilds them from a cursor column offset, and updateKeyAfterInsert copies the generated row id
 * back into the entity. The phone number query is built once and cached in a field shared by all
 * callers, then copied for the current thread before each use. The SQL column order, the
 * Properties ordinals, the bind indexes and the cursor offsets must all agree.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "THIRD_PARTY_INFO".
*/
public class ThirdPartyInfoDao extends AbstractDao<ThirdPartyInfo, Long> {

    public static final String TABLENAME = "THIRD_PARTY_INFO";

    /**
     * Properties of entity ThirdPartyInfo.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor offset and one less than its bind index; for
         * example, Phonenum at ordinal 10 binds at index 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "APP_ID");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property OpenId = new Property(3, String.class, "openId", false, "OPEN_ID");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        public final static Property Headimgurl = new Property(6, String.class, "headimgurl", false, "HEADIMGURL");
        public final static Property IsBind = new Property(7, Boolean.class, "isBind", false, "IS_BIND");
        public final static Property UnionId = new Property(8, String.class, "unionId", false, "UNION_ID");
        public final static Property Platform = new Property(9, String.class, "platform", false, "PLATFORM");
        /**
         * The relationship query below uses this as its only filter column.
         */
        public final static Property Phonenum = new Property(10, String.class, "phonenum", false, "PHONENUM");
    }

    /**
     * Built on the first call to the relationship query and then shared; it is created while
     * holding the lock on this DAO.
     */
    private Query<ThirdPartyInfo> account_ThirdPartyInfoListQuery;

    public ThirdPartyInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ThirdPartyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is an AUTOINCREMENT integer key, so rows inserted without an id get a fresh row id
        // that is never reused; the other ten columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"THIRD_PARTY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_ID\" TEXT," + // 1: appId
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"OPEN_ID\" TEXT," + // 3: openId
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"SEX\" TEXT," + // 5: sex
                "\"HEADIMGURL\" TEXT," + // 6: headimgurl
                "\"IS_BIND\" INTEGER," + // 7: isBind
                "\"UNION_ID\" TEXT," + // 8: unionId
                "\"PLATFORM\" TEXT," + // 9: platform
                "\"PHONENUM\" TEXT);"); // 10: phonenum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THIRD_PARTY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThirdPartyInfo entity) {
        // greenDAO reuses compiled statements, so clearing comes first; without it, a field that
        // is null on this entity would keep the value bound for the previous one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite generates the key on insert.
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(4, openId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        String headimgurl = entity.getHeadimgurl();
        if (headimgurl != null) {
            stmt.bindString(7, headimgurl);
        }
 
        Boolean isBind = entity.getIsBind();
        if (isBind != null) {
            // Stored as 1 for true and 0 for false in the INTEGER column.
            stmt.bindLong(8, isBind ? 1L: 0L);
        }
 
        String unionId = entity.getUnionId();
        if (unionId != null) {
            stmt.bindString(9, unionId);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(10, platform);
        }
 
        String phonenum = entity.getPhonenum();
        if (phonenum != null) {
            stmt.bindString(11, phonenum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ThirdPartyInfo entity) {
        // Must bind the same eleven positions as the DatabaseStatement overload above; a change to
        // one needs the same change here.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(4, openId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        String headimgurl = entity.getHeadimgurl();
        if (headimgurl != null) {
            stmt.bindString(7, headimgurl);
        }
 
        Boolean isBind = entity.getIsBind();
        if (isBind != null) {
            stmt.bindLong(8, isBind ? 1L: 0L);
        }
 
        String unionId = entity.getUnionId();
        if (unionId != null) {
            stmt.bindString(9, unionId);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(10, platform);
        }
 
        String phonenum = entity.getPhonenum();
        if (phonenum != null) {
            stmt.bindString(11, phonenum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0, so it works wherever this entity's columns
        // begin in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ThirdPartyInfo readEntity(Cursor cursor, int offset) {
        // Values are passed by position into the constructor. Offset + 7 is read as a short and
        // compared with 0, so a stored 1 gives true, 0 gives false and NULL gives null.
        ThirdPartyInfo entity = new ThirdPartyInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // openId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // headimgurl
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isBind
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // unionId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // platform
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // phonenum
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ThirdPartyInfo entity, int offset) {
        // Fills an existing object in place from the same offsets as the constructor path; both
        // must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOpenId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeadimgurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsBind(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setUnionId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlatform(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhonenum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(ThirdPartyInfo entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 12 comes back with
        // id 12, which is also returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ThirdPartyInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ThirdPartyInfo entity) {
        // Needs a non-null entity; a ThirdPartyInfo counts as keyed only once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "thirdPartyInfoList" to-many relationship of Account. */
    public List<ThirdPartyInfo> _queryAccount_ThirdPartyInfoList(String phonenum) {
        // The lock stops two threads from both seeing null and each building a separate query at
        // the same time.
        synchronized (this) {
            if (account_ThirdPartyInfoListQuery == null) {
                QueryBuilder<ThirdPartyInfo> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0; setParameter below supplies the real
                // phone number on each call.
                queryBuilder.where(Properties.Phonenum.eq(null));
                account_ThirdPartyInfoListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy bound to the calling thread, so setting the parameter
        // here cannot change the value another thread is using with the shared cached query.
        Query<ThirdPartyInfo> query = account_ThirdPartyInfoListQuery.forCurrentThread();
        query.setParameter(0, phonenum);
        // Returns every row whose PHONENUM equals the given value, or an empty list when none
        // match.
        return query.list();
    }
    
}

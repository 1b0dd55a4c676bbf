/*
 * Maps Module objects to rows of the MODULE table for greenDAO's AbstractDao, keyed by the
 * module's own string id. The static Properties give each column a 0-based ordinal. bindValues
 * writes a field at statement index ordinal plus 1, and the readEntity methods read cursor column
 * offset plus ordinal. Properties, createTable, bindValues, readEntity and Module's constructor
 * therefore all depend on one column order. Null fields become SQL NULL and back, and booleans
 * travel as 1 or 0 integers.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MODULE".
*/
public class ModuleDao extends AbstractDao<Module, String> {

    /**
     * The same name is quoted in createTable and dropTable; changing one without the others would
     * point them at different tables.
     */
    public static final String TABLENAME = "MODULE";

    /**
     * Properties of entity Module.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property flagged as primary key (the true argument), and its column is
         * TEXT NOT NULL, so the key is a string the app supplies, not a rowid.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sn = new Property(2, String.class, "sn", false, "SN");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property CommunityId = new Property(5, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property GroupId = new Property(6, Integer.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(7, String.class, "groupName", false, "GROUP_NAME");
        /**
         * Ordinal 8 binds at statement index 9 and reads cursor column offset + 8; the same
         * plus-one shift applies to every property.
         */
        public final static Property Commend = new Property(8, Boolean.class, "commend", false, "COMMEND");
        public final static Property IsRecommend = new Property(9, Boolean.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property RecommendOrder = new Property(10, Long.class, "recommendOrder", false, "RECOMMEND_ORDER");
    }

    /**
     * A config alone gives a DAO with no session attached; the second constructor also passes a
     * DaoSession.
     */
    public ModuleDao(DaoConfig config) {
        super(config);
    }
    
    public ModuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MODULE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SN\" TEXT," + // 2: sn
                "\"ICON\" TEXT," + // 3: icon
                "\"URL\" TEXT," + // 4: url
                "\"COMMUNITY_ID\" TEXT," + // 5: communityId
                "\"GROUP_ID\" INTEGER," + // 6: groupId
                "\"GROUP_NAME\" TEXT," + // 7: groupName
                "\"COMMEND\" INTEGER," + // 8: commend
                "\"IS_RECOMMEND\" INTEGER," + // 9: isRecommend
                "\"RECOMMEND_ORDER\" INTEGER);"); // 10: recommendOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table does nothing; with false, SQLite reports an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Module entity) {
        // The reset is needed because a null field is skipped below; without it the parameter
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, that is NULL, which the NOT NULL primary key
            // rejects, so the insert fails.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(3, sn);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(6, communityId);
        }
 
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            // The Integer widens to long for binding, and readEntity narrows it back with getInt.
            stmt.bindLong(7, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(8, groupName);
        }
 
        Boolean commend = entity.getCommend();
        if (commend != null) {
            // true becomes 1 and false 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(9, commend ? 1L: 0L);
        }
 
        Boolean isRecommend = entity.getIsRecommend();
        if (isRecommend != null) {
            stmt.bindLong(10, isRecommend ? 1L: 0L);
        }
 
        Long recommendOrder = entity.getRecommendOrder();
        if (recommendOrder != null) {
            stmt.bindLong(11, recommendOrder);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Module entity) {
        // This is the same mapping for Android's SQLiteStatement; both overloads must change
        // together or the two write paths would store different columns.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(3, sn);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(6, communityId);
        }
 
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(7, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(8, groupName);
        }
 
        Boolean commend = entity.getCommend();
        if (commend != null) {
            stmt.bindLong(9, commend ? 1L: 0L);
        }
 
        Boolean isRecommend = entity.getIsRecommend();
        if (isRecommend != null) {
            stmt.bindLong(10, isRecommend ? 1L: 0L);
        }
 
        Long recommendOrder = entity.getRecommendOrder();
        if (recommendOrder != null) {
            stmt.bindLong(11, recommendOrder);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the key column at the given offset is read, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Module readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query; with
        // offset 3, name comes from column 4 and recommendOrder from column 13.
        Module entity = new Module( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sn
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // communityId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // groupId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // groupName
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // commend
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isRecommend
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // recommendOrder
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Module entity, int offset) {
        // Refills an existing object with the same per-column rules as the constructor variant,
        // overwriting every field, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCommunityId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setGroupName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCommend(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIsRecommend(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setRecommendOrder(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }

    @Override
    protected final String updateKeyAfterInsert(Module entity, long rowId) {
        // Because the string id is the key, the SQLite rowid is ignored and the entity is left
        // unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(Module entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Module entity) {
        // False while the id is still null, meaning the object has no identity in the table yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write changes to Module rows that are already stored.
        return true;
    }
    
}

/*
 * Maps Repair objects to the REPAIR table through greenDAO's AbstractDao, keyed by a
 * caller-supplied text ID instead of a generated row id. createTable and dropTable manage the
 * schema. The bindValues overloads write the five fields in column order, and readEntity rebuilds
 * them from a cursor, turning each NULL column into a null field. Because the key is text,
 * updateKeyAfterInsert ignores the SQLite row id and keeps the entity's own ID.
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
 * DAO for table "REPAIR".
*/
public class RepairDao extends AbstractDao<Repair, String> {

    public static final String TABLENAME = "REPAIR";

    /**
     * Properties of entity Repair.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Unlike the other tables here, the key column is named "ID" and holds text, so its
         * Property type is String.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property HouseId = new Property(1, String.class, "houseId", false, "HOUSE_ID");
        public final static Property State = new Property(2, Integer.class, "state", false, "STATE");
        public final static Property SubmitTime = new Property(3, Long.class, "submitTime", false, "SUBMIT_TIME");
        public final static Property IsRead = new Property(4, Boolean.class, "isRead", false, "IS_READ");
    }

    public RepairDao(DaoConfig config) {
        super(config);
    }
    
    public RepairDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on ID means an insert whose entity has a null id fails instead of getting a
        // generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"REPAIR\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"HOUSE_ID\" TEXT," + // 1: houseId
                "\"STATE\" INTEGER," + // 2: state
                "\"SUBMIT_TIME\" INTEGER," + // 3: submitTime
                "\"IS_READ\" INTEGER);"); // 4: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPAIR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Repair entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            // The Integer is widened to long for binding; readEntity reads it back with getInt.
            stmt.bindLong(3, state);
        }
 
        Long submitTime = entity.getSubmitTime();
        if (submitTime != null) {
            stmt.bindLong(4, submitTime);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // The column is INTEGER, so the Boolean is stored as 1 for true and 0 for false.
            stmt.bindLong(5, isRead ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Repair entity) {
        // Binds the same five positions as the DatabaseStatement overload, for a raw Android
        // SQLiteStatement; the two must stay in step.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(3, state);
        }
 
        Long submitTime = entity.getSubmitTime();
        if (submitTime != null) {
            stmt.bindLong(4, submitTime);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(5, isRead ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL ID column reads as a null key; the key is read as text to match the String key
        // type.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Repair readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; for IS_READ a stored 1 gives true and 0
        // gives false, while NULL stays null rather than false.
        Repair entity = new Repair( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // houseId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // state
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // submitTime
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Repair entity, int offset) {
        // Uses the same offsets as the constructor path above, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHouseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSubmitTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIsRead(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(Repair entity, long rowId) {
        // The rowId is not used, because the key is the text ID the entity already carries.
        // Example: inserting id "r1" returns "r1" whatever row id SQLite assigned.
        return entity.getId();
    }

    @Override
    public String getKey(Repair entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Repair entity) {
        // Only a non-null text id counts as a key, and the entity itself must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

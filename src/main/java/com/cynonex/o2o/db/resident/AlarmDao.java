/*
 * Maps Alarm objects to and from the ALARM table for greenDAO's AbstractDao, which calls these
 * overrides during inserts, updates and queries. Property ordinals give the single column order
 * used by createTable, bindValues (parameter = ordinal + 1) and readEntity (cursor column = offset
 * + ordinal). The key is the caller-supplied id string, so nothing is written back into the entity
 * after an insert.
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
 * DAO for table "ALARM".
*/
public class AlarmDao extends AbstractDao<Alarm, String> {

    public static final String TABLENAME = "ALARM";

    /**
     * Properties of entity Alarm.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property, a TEXT column; reordering properties means changing
         * createTable, bindValues and readEntity together.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property HouseId = new Property(1, String.class, "houseId", false, "HOUSE_ID");
        public final static Property AlarmTime = new Property(2, Long.class, "alarmTime", false, "ALARM_TIME");
        public final static Property IsRead = new Property(3, Boolean.class, "isRead", false, "IS_READ");
    }

    public AlarmDao(DaoConfig config) {
        super(config);
    }
    
    public AlarmDao(DaoConfig config, DaoSession daoSession) {
        // No session is kept, because Alarm has no relations that would need one.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because ID is NOT NULL, inserting an Alarm whose id is null fails on that constraint
        // instead of getting a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"HOUSE_ID\" TEXT," + // 1: houseId
                "\"ALARM_TIME\" INTEGER," + // 2: alarmTime
                "\"IS_READ\" INTEGER);"); // 3: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Alarm entity) {
        // Clears first so that any parameter skipped below for a null field is NULL, not a value
        // left over from an earlier bind.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
 
        Long alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindLong(3, alarmTime);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // Example: isRead true binds 1 and false binds 0; null leaves IS_READ NULL.
            stmt.bindLong(4, isRead ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Alarm entity) {
        // Same binding as the DatabaseStatement overload for the platform statement type; the two
        // must stay identical.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
 
        Long alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindLong(3, alarmTime);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(4, isRead ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the string key, or null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Alarm readEntity(Cursor cursor, int offset) {
        // Columns are read from offset to offset + 3. IS_READ becomes true for any non-zero value,
        // and a NULL column gives a null field.
        Alarm entity = new Alarm( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // houseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // alarmTime
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Alarm entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHouseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlarmTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsRead(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(Alarm entity, long rowId) {
        // The rowId is ignored because the key is the id string already on the entity; the entity
        // is left unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(Alarm entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Alarm entity) {
        // Throws on a null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

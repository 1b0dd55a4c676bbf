/*
 * Maps CallInfo objects to the CALL_INFO table for greenDAO's AbstractDao, using a numeric key
 * that SQLite can assign. An entity whose id is null is inserted with _id left unbound, so SQLite
 * picks the next value. updateKeyAfterInsert then copies that row id back into the entity, so
 * later updates and deletes find the row. Properties, createTable, both bindValues overloads and
 * both readEntity methods share the same two-column order.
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
 * DAO for table "CALL_INFO".
*/
public class CallInfoDao extends AbstractDao<CallInfo, Long> {

    public static final String TABLENAME = "CALL_INFO";

    /**
     * Properties of entity CallInfo.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * _id is declared INTEGER PRIMARY KEY, so in SQLite it is the row id itself. AUTOINCREMENT
         * keeps an id from being handed out again after its row is deleted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceCode = new Property(1, String.class, "deviceCode", false, "DEVICE_CODE");
    }

    public CallInfoDao(DaoConfig config) {
        super(config);
    }
    
    public CallInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_CODE\" TEXT);"); // 1: deviceCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Binding only a non-null id lets SQLite generate the key when the id is null. An id that
        // is set is written as given and clashes with any existing row that has the same id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallInfo entity) {
        // Must bind the same indices as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null rather than 0, which matches the boxed Long id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CallInfo readEntity(Cursor cursor, int offset) {
        CallInfo entity = new CallInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // deviceCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CallInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(CallInfo entity, long rowId) {
        // Example: inserting new CallInfo(null, code), which SQLite stores as row 7, sets the
        // entity's id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CallInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallInfo entity) {
        // Requires a non-null entity. Returns true once an id has been set, or filled in by an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

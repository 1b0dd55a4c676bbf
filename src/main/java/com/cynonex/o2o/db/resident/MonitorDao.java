/*
 * Maps Monitor objects to the MONITOR table for greenDAO with the same positional scheme as
 * ModuleDao: Properties ordinals 0 to 2, statement indexes 1 to 3, and cursor columns offset to
 * offset + 2. Unlike ModuleDao, the key is a SQLite-generated Long in the _id column. It is copied
 * back into the entity after each insert, so new objects are inserted with a null id.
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
 * DAO for table "MONITOR".
*/
public class MonitorDao extends AbstractDao<Monitor, Long> {

    public static final String TABLENAME = "MONITOR";

    /**
     * Properties of entity Monitor.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The column is named _id rather than ID, matching createTable; as an INTEGER PRIMARY KEY
         * it is SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Building = new Property(1, String.class, "building", false, "BUILDING");
        public final static Property SipNum = new Property(2, String.class, "sipNum", false, "SIP_NUM");
    }

    public MonitorDao(DaoConfig config) {
        super(config);
    }
    
    public MonitorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids: if the row with the largest id, 7, is
        // deleted, the next insert still gets 8.
        db.execSQL("CREATE TABLE " + constraint + "\"MONITOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BUILDING\" TEXT," + // 1: building
                "\"SIP_NUM\" TEXT);"); // 2: sipNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MONITOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Monitor entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite generates the rowid for the new row.
            stmt.bindLong(1, id);
        }
 
        String building = entity.getBuilding();
        if (building != null) {
            stmt.bindString(2, building);
        }
 
        String sipNum = entity.getSipNum();
        if (sipNum != null) {
            stmt.bindString(3, sipNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Monitor entity) {
        // This mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both in
        // step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String building = entity.getBuilding();
        if (building != null) {
            stmt.bindString(2, building);
        }
 
        String sipNum = entity.getSipNum();
        if (sipNum != null) {
            stmt.bindString(3, sipNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Monitor readEntity(Cursor cursor, int offset) {
        // Column offset + 0 holds the id, so with offset 0 a row (5, "A", "B") becomes Monitor 5
        // with building "A" and sipNum "B".
        Monitor entity = new Monitor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // building
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // sipNum
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Monitor entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBuilding(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSipNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Monitor entity, long rowId) {
        // After a Monitor with a null id is inserted and SQLite assigns rowid 12, getId returns
        // 12, so later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Monitor entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Monitor entity) {
        // A null id means the object was neither inserted nor loaded from the table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

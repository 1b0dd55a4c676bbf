/*
 * Maps Config objects to the CONFIG table through greenDAO: createTable and dropTable manage the
 * schema, the two bindValues overloads copy an entity's key and value into a prepared statement,
 * and the readEntity methods copy a cursor row back. The table has no primary key, so each
 * key-related override returns null or false, and the unique index on KEY is what keeps rows
 * apart.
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
 * DAO for table "CONFIG".
*/
public class ConfigDao extends AbstractDao<Config, Void> {

    public static final String TABLENAME = "CONFIG";

    /**
     * Properties of entity Config.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 and 1 give each column's position in a row, which readEntity adds to the
         * cursor offset; the false flag marks neither column as a primary key.
         */
        public final static Property Key = new Property(0, String.class, "key", false, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }


    public ConfigDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG\" (" + //
                "\"KEY\" TEXT," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
        // The same IF NOT EXISTS prefix is applied to the index, so a repeat call with ifNotExists
        // true skips both statements. The unique index makes an insert with an already-stored key
        // fail, while SQLite still allows several rows whose key is NULL.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CONFIG_KEY ON \"CONFIG\"" +
                " (\"KEY\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Config entity) {
        // Statements are reused, so bindings are cleared first; a null field is then left unbound
        // and is written as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android statement; the two must bind the
     * same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Config entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Config readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 3 the key comes from column 3 and
        // the value from column 4.
        Config entity = new Config( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Config entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Config entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(Config entity) {
        return null;
    }
    
    @Override
    public boolean hasKey(Config entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

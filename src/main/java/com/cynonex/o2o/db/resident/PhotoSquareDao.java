/*
 * Maps PhotoSquare objects to and from the PHOTO_SQUARE SQLite table for greenDAO's AbstractDao.
 * The static createTable and dropTable methods manage the schema. The bindValues overloads write
 * an entity's fields into a prepared statement by position, and readKey and readEntity read them
 * back from a cursor at a column offset. The column order in the SQL, the Properties ordinals, the
 * bind indexes (ordinal plus one) and the cursor offsets form one sequence, so all four must
 * change together.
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
 * DAO for table "PHOTO_SQUARE".
*/
public class PhotoSquareDao extends AbstractDao<PhotoSquare, Long> {

    public static final String TABLENAME = "PHOTO_SQUARE";

    /**
     * Properties of entity PhotoSquare.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is cursor offset 0 and bind index 1; the true flag marks "_id" as the primary
         * key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HouseId = new Property(1, String.class, "houseId", false, "HOUSE_ID");
    }

    public PhotoSquareDao(DaoConfig config) {
        super(config);
    }
    
    public PhotoSquareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeat call leaves an existing table alone; with false, the
        // statement fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_SQUARE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOUSE_ID\" TEXT);"); // 1: houseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_SQUARE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhotoSquare entity) {
        // The statement may be reused across entities, so clearing stops a null field from keeping
        // the previous entity's value; parameters left unbound go in as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves "_id" unbound, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhotoSquare entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first, so a NULL key column yields a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PhotoSquare readEntity(Cursor cursor, int offset) {
        PhotoSquare entity = new PhotoSquare( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // houseId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhotoSquare entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHouseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(PhotoSquare entity, long rowId) {
        // Example: a PhotoSquare inserted with a null id that SQLite stores as row 5 gets id 5, so
        // later updates and deletes by key find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhotoSquare entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhotoSquare entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

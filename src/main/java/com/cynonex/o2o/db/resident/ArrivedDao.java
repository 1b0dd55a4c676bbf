/*
 * Maps Arrived objects to and from the ARRIVED table for greenDAO's AbstractDao, which calls these
 * overrides during inserts, updates and queries. The nine Property ordinals set the column order
 * shared by createTable, bindValues (parameter = ordinal + 1) and readEntity (cursor column =
 * offset + ordinal), so all of them change together. The key is the caller-supplied id string. An
 * insert writes nothing back into the entity, and no session is kept because Arrived has no
 * relations.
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
 * DAO for table "ARRIVED".
*/
public class ArrivedDao extends AbstractDao<Arrived, String> {

    public static final String TABLENAME = "ARRIVED";

    /**
     * Properties of entity Arrived.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and is a TEXT column; ArrivedTime and TypeId are
         * INTEGER columns.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property HouseId = new Property(1, String.class, "houseId", false, "HOUSE_ID");
        public final static Property ArrivedTime = new Property(2, Long.class, "arrivedTime", false, "ARRIVED_TIME");
        /**
         * Boolean is stored as 1 or 0 in an INTEGER column.
         */
        public final static Property IsRead = new Property(3, Boolean.class, "isRead", false, "IS_READ");
        public final static Property Area = new Property(4, String.class, "area", false, "AREA");
        public final static Property ThumbUrl = new Property(5, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property TypeId = new Property(6, Integer.class, "typeId", false, "TYPE_ID");
        public final static Property TypeName = new Property(7, String.class, "typeName", false, "TYPE_NAME");
        public final static Property UserName = new Property(8, String.class, "userName", false, "USER_NAME");
    }

    public ArrivedDao(DaoConfig config) {
        super(config);
    }
    
    public ArrivedDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; this DAO keeps no copy of it and attaches
        // nothing to its entities.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone and no error is raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NOT NULL TEXT key means SQLite assigns no key here; each insert must carry its own id.
        db.execSQL("CREATE TABLE " + constraint + "\"ARRIVED\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"HOUSE_ID\" TEXT," + // 1: houseId
                "\"ARRIVED_TIME\" INTEGER," + // 2: arrivedTime
                "\"IS_READ\" INTEGER," + // 3: isRead
                "\"AREA\" TEXT," + // 4: area
                "\"THUMB_URL\" TEXT," + // 5: thumbUrl
                "\"TYPE_ID\" INTEGER," + // 6: typeId
                "\"TYPE_NAME\" TEXT," + // 7: typeName
                "\"USER_NAME\" TEXT);"); // 8: userName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table along with every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARRIVED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Arrived entity) {
        // Clearing first turns every parameter that a null field skips into NULL; otherwise it
        // could keep a value bound for an earlier entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
 
        Long arrivedTime = entity.getArrivedTime();
        if (arrivedTime != null) {
            // Bound as a long, so the full range of the Long is stored without loss.
            stmt.bindLong(3, arrivedTime);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // Example: true binds 1 and false binds 0; a null isRead skips the bind, leaving NULL.
            stmt.bindLong(4, isRead ? 1L: 0L);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(5, area);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(6, thumbUrl);
        }
 
        Integer typeId = entity.getTypeId();
        if (typeId != null) {
            // The Integer widens to a long for binding; readEntity reads it back with getInt.
            stmt.bindLong(7, typeId);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(8, typeName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Arrived entity) {
        // Mirrors the DatabaseStatement overload exactly for the platform statement type; a change
        // to one must be made to both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
 
        Long arrivedTime = entity.getArrivedTime();
        if (arrivedTime != null) {
            stmt.bindLong(3, arrivedTime);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(4, isRead ? 1L: 0L);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(5, area);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(6, thumbUrl);
        }
 
        Integer typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(7, typeId);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(8, typeName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the key column as a String, or null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Arrived readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 8. With offset 0, ID comes from column 0 and USER_NAME
        // from column 8. NULL columns become null fields, and IS_READ becomes true for any
        // non-zero value.
        Arrived entity = new Arrived( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // houseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // arrivedTime
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isRead
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // area
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumbUrl
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // typeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typeName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // userName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Arrived entity, int offset) {
        // Overwrites every field of the given instance, including fields read as NULL, which are
        // set to null, with the same mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHouseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArrivedTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsRead(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setArea(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTypeId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTypeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final String updateKeyAfterInsert(Arrived entity, long rowId) {
        // The rowId SQLite returns is not used, because the key is the id string the caller
        // already set.
        return entity.getId();
    }

    @Override
    public String getKey(Arrived entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Arrived entity) {
        // Dereferences the entity directly, so a null argument throws, while getKey returns null
        // for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao update existing Arrived rows.
        return true;
    }
    
}

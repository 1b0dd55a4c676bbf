/*
 * Maps Visit objects to rows of the SQLite table VISIT for greenDAO. createTable and dropTable
 * manage the schema, and the two bindValues methods copy an entity's eleven fields into statement
 * parameters 1 to 11. readKey and readEntity copy cursor columns back, starting at a given offset.
 * The Properties ordinals, the CREATE TABLE column list, the bind indexes, the cursor offsets and
 * the Visit constructor all follow one sequence, so a new or moved field has to change in every
 * one of them together.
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
 * DAO for table "VISIT".
*/
public class VisitDao extends AbstractDao<Visit, String> {

    public static final String TABLENAME = "VISIT";

    /**
     * Properties of entity Visit.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. Cursor reads use offset plus this number and
         * binds use this number plus one; for example, HouseId is read from cursor column offset +
         * 1 and bound to parameter 2.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property HouseId = new Property(1, String.class, "houseId", false, "HOUSE_ID");
        public final static Property BeginTime = new Property(2, Long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(3, Long.class, "endTime", false, "END_TIME");
        public final static Property IsRead = new Property(4, Boolean.class, "isRead", false, "IS_READ");
        public final static Property Area = new Property(5, String.class, "area", false, "AREA");
        public final static Property ThumbUrl = new Property(6, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property DeviveType = new Property(7, String.class, "deviveType", false, "DEVIVE_TYPE");
        public final static Property Position = new Property(8, String.class, "position", false, "POSITION");
        public final static Property StatusId = new Property(9, Integer.class, "statusId", false, "STATUS_ID");
        public final static Property StatusName = new Property(10, String.class, "statusName", false, "STATUS_NAME");
    }

    public VisitDao(DaoConfig config) {
        super(config);
    }
    
    public VisitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS "VISIT",
        // which does nothing if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is NOT NULL; every other column accepts NULL to match the nullable wrapper
        // fields. Boolean and Integer fields are both stored in SQLite INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"VISIT\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"HOUSE_ID\" TEXT," + // 1: houseId
                "\"BEGIN_TIME\" INTEGER," + // 2: beginTime
                "\"END_TIME\" INTEGER," + // 3: endTime
                "\"IS_READ\" INTEGER," + // 4: isRead
                "\"AREA\" TEXT," + // 5: area
                "\"THUMB_URL\" TEXT," + // 6: thumbUrl
                "\"DEVIVE_TYPE\" TEXT," + // 7: deviveType
                "\"POSITION\" TEXT," + // 8: position
                "\"STATUS_ID\" INTEGER," + // 9: statusId
                "\"STATUS_NAME\" TEXT);"); // 10: statusName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, SQLite rejects the statement if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Visit entity) {
        // Null fields are skipped below rather than bound. Clearing first makes every skipped
        // parameter NULL instead of the value left from the previous entity bound on the same
        // statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // SQLite parameters count from 1, so each bind index is the Properties ordinal plus
            // one.
            stmt.bindString(1, id);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
 
        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(3, beginTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(4, endTime);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true is written as 1 and false as 0; a null isRead is left unbound and so becomes
            // NULL.
            stmt.bindLong(5, isRead ? 1L: 0L);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(6, area);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(7, thumbUrl);
        }
 
        String deviveType = entity.getDeviveType();
        if (deviveType != null) {
            stmt.bindString(8, deviveType);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(9, position);
        }
 
        Integer statusId = entity.getStatusId();
        if (statusId != null) {
            // The Integer is unboxed and widened to long, because whole numbers are bound only
            // through bindLong.
            stmt.bindLong(10, statusId);
        }
 
        String statusName = entity.getStatusName();
        if (statusName != null) {
            stmt.bindString(11, statusName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Visit entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. The
        // two bodies must stay identical, or rows written through one path would differ from rows
        // written through the other.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
 
        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(3, beginTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(4, endTime);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(5, isRead ? 1L: 0L);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(6, area);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(7, thumbUrl);
        }
 
        String deviveType = entity.getDeviveType();
        if (deviveType != null) {
            stmt.bindString(8, deviveType);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(9, position);
        }
 
        Integer statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(10, statusId);
        }
 
        String statusName = entity.getStatusName();
        if (statusName != null) {
            stmt.bindString(11, statusName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset + 0 is ID. Offset is where this entity's columns begin in the cursor row,
        // so with an offset of 3 the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Visit readEntity(Cursor cursor, int offset) {
        // Reads the eleven columns in the same order as the Visit constructor's parameters. Each
        // column is tested with isNull first, so a NULL stays null instead of being read as a
        // number or string.
        Visit entity = new Visit( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // houseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // beginTime
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // endTime
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isRead
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviveType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // position
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // statusId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // statusName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Visit entity, int offset) {
        // Overwrites every field of an existing entity, setting a field to null where its column
        // is NULL, so none of the entity's earlier values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHouseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBeginTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // getShort(...) != 0 turns any non-zero stored value into true: 1 and 2 both read as true,
        // and 0 reads as false.
        entity.setIsRead(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setArea(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviveType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPosition(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatusId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStatusName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final String updateKeyAfterInsert(Visit entity, long rowId) {
        // The key is the caller-set text id, not SQLite's numeric rowId, so rowId is ignored and
        // the entity's own id is returned unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(Visit entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Visit entity) {
        // Unlike getKey, this dereferences entity directly and so needs a non-null argument; an
        // entity whose id is null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

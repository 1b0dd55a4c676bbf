/*
 * Maps Bulletin objects to rows of the BULLETIN table for greenDAO's AbstractDao, which calls
 * these methods when it writes and reads entities. On a write, bindValues copies each non-null
 * field to the statement parameter whose index is the Property ordinal plus one. On a read,
 * readEntity takes the columns in the same order, starting at the cursor offset. The key is the
 * TEXT ID column, so the entity must carry its own id, and SQLite's row id never becomes the key.
 * Properties, createTable, both bindValues overloads and both readEntity methods share one column
 * order, and all of them must stay aligned.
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
 * DAO for table "BULLETIN".
*/
public class BulletinDao extends AbstractDao<Bulletin, String> {

    /**
     * Kept equal to the quoted table name used in createTable and dropTable below.
     */
    public static final String TABLENAME = "BULLETIN";

    /**
     * Properties of entity Bulletin.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal. It is the cursor offset step used by readEntity and
         * one less than the bind index, so ID is read at offset + 0 and bound at index 1. Only Id
         * passes true, which marks it as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property HouseId = new Property(1, String.class, "houseId", false, "HOUSE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property Body = new Property(5, String.class, "body", false, "BODY");
        /**
         * IS_READ is an INTEGER column. The Boolean is stored as 1 or 0, and a NULL column reads
         * back as null, not false.
         */
        public final static Property IsRead = new Property(6, Boolean.class, "isRead", false, "IS_READ");
    }

    public BulletinDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but it also hands the owning DaoSession to the base
     * class.
     */
    public BulletinDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true yields CREATE TABLE IF NOT EXISTS "BULLETIN" (...), which does
        // nothing when the table already exists; with false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BULLETIN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"HOUSE_ID\" TEXT," + // 1: houseId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"TIME\" TEXT," + // 4: time
                "\"BODY\" TEXT," + // 5: body
                "\"IS_READ\" INTEGER);"); // 6: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping discards every stored bulletin. With ifExists false, the statement fails when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BULLETIN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Bulletin entity) {
        // Clearing first matters because the statement may be reused. A field that is null now is
        // skipped below, and without the clear it would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so ID becomes NULL and the NOT NULL primary key makes the
        // insert fail; the id must be set before inserting.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(6, body);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true binds 1 and false binds 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(7, isRead ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Bulletin entity) {
        // Binds the same values as the DatabaseStatement overload, but for Android's own statement
        // type. The two must bind identical indices, or rows written through either path would
        // differ.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(6, body);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(7, isRead ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset shifts every column position, so the same code
        // works wherever this entity's columns start in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Bulletin readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order.
        // Each NULL column becomes a null field rather than an empty string or false.
        Bulletin entity = new Bulletin( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // houseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // body
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Bulletin entity, int offset) {
        // Refreshes an existing instance in place, using the same per-column rules as the
        // constructor path. It overwrites every field, so a column that is now NULL clears the
        // matching field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHouseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBody(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsRead(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(Bulletin entity, long rowId) {
        // The primary key is the TEXT ID, not the SQLite row id, so rowId is ignored and the
        // entity's existing id is returned unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(Bulletin entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Bulletin entity) {
        // Unlike getKey, this needs a non-null entity. An entity with a null id counts as having
        // no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true: the base class may update stored bulletins as well as insert them.
        return true;
    }
    
}

/*
 * Maps FileUpload objects to rows of the FILE_UPLOAD SQLite table for greenDAO's AbstractDao,
 * keyed by a primitive long _id. The Properties ordinals, the column order in createTable, the
 * 1-based bind indexes in bindValues and the cursor offsets in readEntity all follow one
 * nine-column order, so a row written by bindValues is read back field for field by readEntity.
 * createTable must run before any read or write. After an insert, the base class passes the new
 * SQLite row id to updateKeyAfterInsert, which stores it on the entity. Null fields are left
 * unbound on write and come back as Java null on read.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FileUploadDao extends AbstractDao<FileUpload, Long> {
    public static final String TABLENAME = "FILE_UPLOAD";

    /**
     * Column metadata used by queries. Each Property's ordinal is its column position, so Id is
     * column 0 and HouseId is column 8. These match offset + n in readEntity and bind index n + 1
     * in bindValues, so reordering one place means reordering all of them.
     */
    public static class Properties {
        /**
         * Id is a primitive long (Long.TYPE) marked as primary key and stored in _id, so it has no
         * null state and is always bound.
         */
        public static final Property Id = new Property(0, Long.TYPE, "id", true, "_id");
        public static final Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public static final Property ObjStr = new Property(2, String.class, "objStr", false, "OBJ_STR");
        public static final Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public static final Property Size = new Property(4, Long.class, "size", false, "SIZE");
        public static final Property UploadInfo = new Property(5, String.class, "uploadInfo", false, "UPLOAD_INFO");
        public static final Property Urls = new Property(6, String.class, "urls", false, "URLS");
        public static final Property SuccessFiles = new Property(7, String.class, "successFiles", false, "SUCCESS_FILES");
        public static final Property HouseId = new Property(8, String.class, "houseId", false, "HOUSE_ID");
    }

    public FileUploadDao(DaoConfig config) {
        super(config);
    }

    public FileUploadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table and a unique index on _id. With ifNotExists true, both statements get IF
     * NOT EXISTS, so running it against an existing schema succeeds instead of raising an SQL
     * error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the row id, so
        // the id stored here is the same number later passed to updateKeyAfterInsert as rowId.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_UPLOAD\" (\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"TASK_ID\" TEXT,\"OBJ_STR\" TEXT,\"TYPE\" INTEGER,\"SIZE\" INTEGER,\"UPLOAD_INFO\" TEXT,\"URLS\" TEXT,\"SUCCESS_FILES\" TEXT,\"HOUSE_ID\" TEXT);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FILE_UPLOAD__id ON \"FILE_UPLOAD\" (\"_id\" ASC);");
    }

    /**
     * SQLite drops the table's indexes along with it. With ifExists false, dropping a table that
     * does not exist makes execSQL fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_UPLOAD\"";
        db.execSQL(sql);
    }

    /**
     * Clearing first means every null field skipped below lands as SQL NULL rather than whatever
     * an earlier bind on this statement left in that slot.
     */
    @Override // unnamed.AbstractDao
    protected final void bindValues(DatabaseStatement stmt, FileUpload entity) {
        stmt.clearBindings();
        // Parameter index is column position + 1. The id is bound unconditionally because it is a
        // primitive.
        stmt.bindLong(1, entity.getId());
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        String objStr = entity.getObjStr();
        if (objStr != null) {
            stmt.bindString(3, objStr);
        }
        Integer type = entity.getType();
        // The Integer is widened to long for binding. A null type skips the bind, so TYPE is
        // stored as NULL, not 0.
        if (type != null) {
            stmt.bindLong(4, type.intValue());
        }
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(5, size.longValue());
        }
        String uploadInfo = entity.getUploadInfo();
        if (uploadInfo != null) {
            stmt.bindString(6, uploadInfo);
        }
        String urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(7, urls);
        }
        String successFiles = entity.getSuccessFiles();
        if (successFiles != null) {
            stmt.bindString(8, successFiles);
        }
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(9, houseId);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant but against Android's SQLiteStatement. The two
     * must change together, or stored rows would differ depending on which statement type the base
     * class uses.
     */
    @Override // unnamed.AbstractDao
    protected final void bindValues(SQLiteStatement stmt, FileUpload entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        String objStr = entity.getObjStr();
        if (objStr != null) {
            stmt.bindString(3, objStr);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type.intValue());
        }
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(5, size.longValue());
        }
        String uploadInfo = entity.getUploadInfo();
        if (uploadInfo != null) {
            stmt.bindString(6, uploadInfo);
        }
        String urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(7, urls);
        }
        String successFiles = entity.getSuccessFiles();
        if (successFiles != null) {
            stmt.bindString(8, successFiles);
        }
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(9, houseId);
        }
    }

    @Override // unnamed.AbstractDao
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's nine columns; the offset lets the row start at any
        // column of a wider cursor.
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override // unnamed.AbstractDao
    public FileUpload readEntity(Cursor cursor, int offset) {
        // Builds a new entity in constructor argument order. Number columns are checked with
        // isNull first because getInt and getLong return 0 for NULL; for example, a NULL SIZE
        // becomes a null size here rather than 0L.
        FileUpload entity = new FileUpload(cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)), cursor.isNull(offset + 4) ? null : Long.valueOf(cursor.getLong(offset + 4)), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        return entity;
    }

    /**
     * Refills an existing entity from the row. Every field is overwritten, so a NULL column clears
     * a value the entity held before.
     */
    @Override // unnamed.AbstractDao
    public void readEntity(Cursor cursor, FileUpload entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObjStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)));
        entity.setSize(cursor.isNull(offset + 4) ? null : Long.valueOf(cursor.getLong(offset + 4)));
        entity.setUploadInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrls(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSuccessFiles(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHouseId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * Copies the row id of the freshly inserted row into the entity and returns it as the key.
     * Because _id aliases the row id, an insert landing at row 42 leaves the entity with id 42.
     */
    @Override // unnamed.AbstractDao
    protected final Long updateKeyAfterInsert(FileUpload entity, long rowId) {
        entity.setId(rowId);
        return Long.valueOf(rowId);
    }

    @Override // unnamed.AbstractDao
    public Long getKey(FileUpload entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return Long.valueOf(entity.getId());
        }
        return null;
    }

    /**
     * Always throws UnsupportedOperationException, so this DAO cannot be asked whether an entity
     * already has a key; the primitive id has no null state to test.
     */
    @Override // unnamed.AbstractDao
    public boolean hasKey(FileUpload entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returns true on every call, telling the base class that instances of this type may be
     * changed in place, as the three-argument readEntity does.
     */
    @Override // unnamed.AbstractDao
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

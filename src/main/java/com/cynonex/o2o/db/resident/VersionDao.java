/*
 * Maps Version objects to the VERSION table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema. The bindValues overloads write the eleven fields into statement
 * positions 1 to 11, and readEntity rebuilds a Version from cursor columns starting at an offset.
 * updateKeyAfterInsert stores SQLite's generated row id in the entity, so later updates and
 * deletes by key reach the same row. The SQL column order, the Properties ordinals, the bind
 * indexes and the cursor offsets are one sequence and must change together.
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
 * DAO for table "VERSION".
*/
public class VersionDao extends AbstractDao<Version, Long> {

    public static final String TABLENAME = "VERSION";

    /**
     * Properties of entity Version.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to the "_id" column and is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionCode = new Property(1, Integer.class, "versionCode", false, "VERSION_CODE");
        public final static Property VersionName = new Property(2, String.class, "versionName", false, "VERSION_NAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Notes = new Property(4, String.class, "notes", false, "NOTES");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property SaveFile = new Property(6, String.class, "saveFile", false, "SAVE_FILE");
        public final static Property ForceUpdate = new Property(7, Boolean.class, "forceUpdate", false, "FORCE_UPDATE");
        public final static Property ReleaseTime = new Property(8, String.class, "releaseTime", false, "RELEASE_TIME");
        public final static Property UpdateTime = new Property(9, String.class, "updateTime", false, "UPDATE_TIME");
        /**
         * Ordinal 10 is the last column, so it binds at index 11 and is read at offset + 10.
         */
        public final static Property InsertTime = new Property(10, Long.class, "insertTime", false, "INSERT_TIME");
    }

    public VersionDao(DaoConfig config) {
        super(config);
    }
    
    public VersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes the statement fail if VERSION already exists; "IF NOT EXISTS "
        // makes a repeat call do nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key is constrained; every other column, VERSION_CODE included, accepts NULL and
        // has no uniqueness rule, so several rows may carry the same version code.
        db.execSQL("CREATE TABLE " + constraint + "\"VERSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER," + // 1: versionCode
                "\"VERSION_NAME\" TEXT," + // 2: versionName
                "\"TITLE\" TEXT," + // 3: title
                "\"NOTES\" TEXT," + // 4: notes
                "\"URL\" TEXT," + // 5: url
                "\"SAVE_FILE\" TEXT," + // 6: saveFile
                "\"FORCE_UPDATE\" INTEGER," + // 7: forceUpdate
                "\"RELEASE_TIME\" TEXT," + // 8: releaseTime
                "\"UPDATE_TIME\" TEXT," + // 9: updateTime
                "\"INSERT_TIME\" INTEGER);"); // 10: insertTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error instead of being skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Version entity) {
        // The statement can be reused across entities, so old bindings are cleared first; any null
        // field is then left unbound and written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so an insert lets SQLite pick the row id.
            stmt.bindLong(1, id);
        }
 
        Integer versionCode = entity.getVersionCode();
        if (versionCode != null) {
            // The int version code is widened to long for binding.
            stmt.bindLong(2, versionCode);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(3, versionName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(5, notes);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String saveFile = entity.getSaveFile();
        if (saveFile != null) {
            stmt.bindString(7, saveFile);
        }
 
        Boolean forceUpdate = entity.getForceUpdate();
        if (forceUpdate != null) {
            // The FORCE_UPDATE column is INTEGER, so the flag becomes 1 or 0.
            stmt.bindLong(8, forceUpdate ? 1L: 0L);
        }
 
        String releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindString(9, releaseTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(10, updateTime);
        }
 
        Long insertTime = entity.getInsertTime();
        if (insertTime != null) {
            // Bound as a plain long, unlike the two time fields above, which are bound as strings.
            stmt.bindLong(11, insertTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Version entity) {
        // Mirrors the DatabaseStatement overload position for position; the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindLong(2, versionCode);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(3, versionName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(5, notes);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String saveFile = entity.getSaveFile();
        if (saveFile != null) {
            stmt.bindString(7, saveFile);
        }
 
        Boolean forceUpdate = entity.getForceUpdate();
        if (forceUpdate != null) {
            stmt.bindLong(8, forceUpdate ? 1L: 0L);
        }
 
        String releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindString(9, releaseTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(10, updateTime);
        }
 
        Long insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindLong(11, insertTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset + 0, the first of this entity's columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Version readEntity(Cursor cursor, int offset) {
        // Nullable columns come back as null fields. Offset + 7 is read as a short, so a stored 1
        // gives true and 0 gives false, and offset + 1 uses getInt for the version code.
        Version entity = new Version( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // versionCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // versionName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // notes
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // saveFile
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // forceUpdate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // releaseTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // updateTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // insertTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Version entity, int offset) {
        // Fills an existing Version in place with the same offsets as the constructor path above;
        // the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionCode(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setVersionName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNotes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSaveFile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setForceUpdate(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setReleaseTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInsertTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(Version entity, long rowId) {
        // Example: a Version inserted with a null id that SQLite stores as row 3 ends up with id
        // 3, and 3 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Version entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Version entity) {
        // Needs a non-null entity, unlike getKey; returns true only once an id is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

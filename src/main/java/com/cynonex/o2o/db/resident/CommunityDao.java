/*
 * Maps Community objects to the COMMUNITY table for greenDAO's AbstractDao. Writes bind each
 * non-null field at its Property ordinal plus one. Reads take the columns from the cursor in the
 * same order, starting at offset, and turn NULL columns back into null fields. The TEXT ID primary
 * key comes from the entity, so inserts need it set, and SQLite's row id never becomes the key.
 * Coordinates are stored as REAL, the city link as INTEGER, and the two visit flags as 1 or 0.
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
 * DAO for table "COMMUNITY".
*/
public class CommunityDao extends AbstractDao<Community, String> {

    public static final String TABLENAME = "COMMUNITY";

    /**
     * Properties of entity Community.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 give the cursor offsets and, plus one, the bind indices. Adding a column
         * means appending it here, in createTable, in both bindValues overloads and in both
         * readEntity methods.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Lat = new Property(3, Double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(4, Double.class, "lon", false, "LON");
        /**
         * CITYID holds a numeric city key. The table definition has no foreign-key constraint
         * linking it to CITY.
         */
        public final static Property Cityid = new Property(5, Long.class, "cityid", false, "CITYID");
        public final static Property Visit = new Property(6, Boolean.class, "visit", false, "VISIT");
        /**
         * VISIT and LAST_VISIT are separate columns, and nothing in this DAO limits LAST_VISIT to
         * being true on only one row.
         */
        public final static Property LastVisit = new Property(7, Boolean.class, "lastVisit", false, "LAST_VISIT");
    }

    public CommunityDao(DaoConfig config) {
        super(config);
    }
    
    public CommunityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Example: createTable(db, true) sends CREATE TABLE IF NOT EXISTS "COMMUNITY" (...) with
        // eight columns, and does nothing if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"NAME\" TEXT," + // 2: name
                "\"LAT\" REAL," + // 3: lat
                "\"LON\" REAL," + // 4: lon
                "\"CITYID\" INTEGER," + // 5: cityid
                "\"VISIT\" INTEGER," + // 6: visit
                "\"LAST_VISIT\" INTEGER);"); // 7: lastVisit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY\"";
        // Every stored community is lost when this runs.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Community entity) {
        // Clearing first stops a reused statement from carrying an earlier entity's value into a
        // column whose field is null now.
        stmt.clearBindings();
 
        // A null id leaves index 1 unbound, and the NOT NULL primary key then rejects the insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            // Doubles are bound as REAL, an 8-byte floating-point value, so coordinates round-trip
            // exactly.
            stmt.bindDouble(4, lat);
        }
 
        Double lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(5, lon);
        }
 
        Long cityid = entity.getCityid();
        if (cityid != null) {
            // Binds the boxed Long as INTEGER; a null value stays unbound and is stored as NULL.
            stmt.bindLong(6, cityid);
        }
 
        Boolean visit = entity.getVisit();
        if (visit != null) {
            stmt.bindLong(7, visit ? 1L: 0L);
        }
 
        Boolean lastVisit = entity.getLastVisit();
        if (lastVisit != null) {
            // Index 8 is the last parameter, matching the eighth column, LAST_VISIT.
            stmt.bindLong(8, lastVisit ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Community entity) {
        // Mirrors the DatabaseStatement overload for Android's own statement type; keep the two
        // identical.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(4, lat);
        }
 
        Double lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(5, lon);
        }
 
        Long cityid = entity.getCityid();
        if (cityid != null) {
            stmt.bindLong(6, cityid);
        }
 
        Boolean visit = entity.getVisit();
        if (visit != null) {
            stmt.bindLong(7, visit ? 1L: 0L);
        }
 
        Boolean lastVisit = entity.getLastVisit();
        if (lastVisit != null) {
            stmt.bindLong(8, lastVisit ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key at offset, or null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Community readEntity(Cursor cursor, int offset) {
        // Example: a row whose VISIT is 1 and LAST_VISIT is NULL yields visit true and lastVisit
        // null. Any non-zero flag becomes true.
        Community entity = new Community( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lat
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // lon
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // cityid
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // visit
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // lastVisit
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Community entity, int offset) {
        // Overwrites all eight fields of an existing instance, so a column that is now NULL clears
        // the matching field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLat(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLon(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setCityid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setVisit(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setLastVisit(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(Community entity, long rowId) {
        // rowId is not the key here; the entity's own TEXT id is returned unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(Community entity) {
        if(entity != null) {
            // A null entity yields a null key instead of throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Community entity) {
        // Needs a non-null entity; a null id means the entity has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true: stored communities may be updated as well as inserted.
        return true;
    }
    
}

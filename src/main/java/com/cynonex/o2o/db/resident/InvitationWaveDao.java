/*
 * Maps InvitationWave objects to rows of the INVITATION_WAVE SQLite table for greenDAO's
 * AbstractDao, keyed by the text column WAVE_ID rather than a row id. Properties ordinals, the
 * createTable column order, bindValues indexes (ordinal + 1) and readEntity offsets (offset +
 * ordinal) share one six-column order. Because the caller chooses the key, updateKeyAfterInsert
 * ignores the SQLite row id and returns the waveId the entity already has. Null fields are skipped
 * on write and come back as Java null on read.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class InvitationWaveDao extends AbstractDao<InvitationWave, String> {
    public static final String TABLENAME = "INVITATION_WAVE";

    public static class Properties {
        /**
         * WaveId is the String primary key at ordinal 0, so key-based lookups and deletes use
         * caller-supplied text.
         */
        public static final Property WaveId = new Property(0, String.class, "waveId", true, "WAVE_ID");
        public static final Property HouseId = new Property(1, String.class, "houseId", false, "HOUSE_ID");
        public static final Property WaveCreateTime = new Property(2, Long.class, "waveCreateTime", false, "WAVE_CREATE_TIME");
        public static final Property ExpiredTime = new Property(3, Long.class, "expiredTime", false, "EXPIRED_TIME");
        public static final Property WaveAudioUrl = new Property(4, String.class, "waveAudioUrl", false, "WAVE_AUDIO_URL");
        public static final Property WaveFilePath = new Property(5, String.class, "waveFilePath", false, "WAVE_FILE_PATH");
    }

    public InvitationWaveDao(DaoConfig config) {
        super(config);
    }

    public InvitationWaveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, IF NOT EXISTS applies to both the table and its unique index on
     * WAVE_ID.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // WAVE_ID is TEXT PRIMARY KEY NOT NULL, so a plain insert of a waveId already in the table
        // violates the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"INVITATION_WAVE\" (\"WAVE_ID\" TEXT PRIMARY KEY NOT NULL ,\"HOUSE_ID\" TEXT,\"WAVE_CREATE_TIME\" INTEGER,\"EXPIRED_TIME\" INTEGER,\"WAVE_AUDIO_URL\" TEXT,\"WAVE_FILE_PATH\" TEXT);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_INVITATION_WAVE_WAVE_ID ON \"INVITATION_WAVE\" (\"WAVE_ID\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVITATION_WAVE\"";
        db.execSQL(sql);
    }

    @Override // unnamed.AbstractDao
    protected final void bindValues(DatabaseStatement stmt, InvitationWave entity) {
        // Clears old parameters so that the null fields skipped below become SQL NULL rather than
        // leftover values.
        stmt.clearBindings();
        // waveId is bound without a null check, so it must be set before any insert or update; the
        // column is NOT NULL as well.
        stmt.bindString(1, entity.getWaveId());
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
        Long waveCreateTime = entity.getWaveCreateTime();
        if (waveCreateTime != null) {
            // Both times are Long values bound as SQLite INTEGER. A null time leaves its slot NULL
            // rather than 0.
            stmt.bindLong(3, waveCreateTime.longValue());
        }
        Long expiredTime = entity.getExpiredTime();
        if (expiredTime != null) {
            stmt.bindLong(4, expiredTime.longValue());
        }
        String waveAudioUrl = entity.getWaveAudioUrl();
        if (waveAudioUrl != null) {
            stmt.bindString(5, waveAudioUrl);
        }
        String waveFilePath = entity.getWaveFilePath();
        if (waveFilePath != null) {
            stmt.bindString(6, waveFilePath);
        }
    }

    /**
     * Mirrors the DatabaseStatement variant for Android's SQLiteStatement; keep both in step so
     * rows match whichever one the base class uses.
     */
    @Override // unnamed.AbstractDao
    protected final void bindValues(SQLiteStatement stmt, InvitationWave entity) {
        stmt.clearBindings();
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for a null string,
        // so a null waveId fails here before any SQL runs.
        stmt.bindString(1, entity.getWaveId());
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
        Long waveCreateTime = entity.getWaveCreateTime();
        if (waveCreateTime != null) {
            stmt.bindLong(3, waveCreateTime.longValue());
        }
        Long expiredTime = entity.getExpiredTime();
        if (expiredTime != null) {
            stmt.bindLong(4, expiredTime.longValue());
        }
        String waveAudioUrl = entity.getWaveAudioUrl();
        if (waveAudioUrl != null) {
            stmt.bindString(5, waveAudioUrl);
        }
        String waveFilePath = entity.getWaveFilePath();
        if (waveFilePath != null) {
            stmt.bindString(6, waveFilePath);
        }
    }

    @Override // unnamed.AbstractDao
    public String readKey(Cursor cursor, int offset) {
        // Reads the key text from the first column of this entity's span, with no isNull check,
        // since WAVE_ID cannot be NULL.
        return cursor.getString(offset + 0);
    }

    @Override // unnamed.AbstractDao
    public InvitationWave readEntity(Cursor cursor, int offset) {
        // Time columns are tested with isNull because getLong reads NULL as 0; for example, a row
        // with NULL EXPIRED_TIME yields expiredTime null, not 0L.
        InvitationWave entity = new InvitationWave(cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)), cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        return entity;
    }

    /**
     * Overwrites every field of the given entity, setting to null each field whose column is NULL.
     */
    @Override // unnamed.AbstractDao
    public void readEntity(Cursor cursor, InvitationWave entity, int offset) {
        entity.setWaveId(cursor.getString(offset + 0));
        entity.setHouseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWaveCreateTime(cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
        entity.setExpiredTime(cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)));
        entity.setWaveAudioUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWaveFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * rowId is ignored because WAVE_ID is a TEXT key, not the SQLite row id. A wave inserted with
     * waveId "w1" keeps key "w1" whatever rowId SQLite assigned.
     */
    @Override // unnamed.AbstractDao
    protected final String updateKeyAfterInsert(InvitationWave entity, long rowId) {
        return entity.getWaveId();
    }

    @Override // unnamed.AbstractDao
    public String getKey(InvitationWave entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getWaveId();
        }
        return null;
    }

    /**
     * Always throws UnsupportedOperationException, so this DAO offers no way to test whether an
     * entity already has its key.
     */
    @Override // unnamed.AbstractDao
    public boolean hasKey(InvitationWave entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returns true on every call, letting the base class write row values into existing instances,
     * as the three-argument readEntity does.
     */
    @Override // unnamed.AbstractDao
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

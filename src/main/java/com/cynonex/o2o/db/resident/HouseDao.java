/*
 * Maps House objects to the 25-column HOUSE table for greenDAO's AbstractDao. Each field has one
 * fixed position: its Property ordinal, its place in createTable, its bind index minus one in both
 * bindValues overloads, and its cursor offset step in both readEntity methods. Writes bind only
 * non-null fields, so null fields become NULL columns, and reads turn NULL columns back into null.
 * The key is the TEXT ID the entity carries, and SQLite's row id is ignored. Booleans are stored
 * as 1 or 0, and numbers as INTEGER.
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
 * DAO for table "HOUSE".
*/
public class HouseDao extends AbstractDao<House, String> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "HOUSE";

    /**
     * Properties of entity House.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; every other entry passes false.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * An Integer field in an INTEGER column. It is bound through bindLong and read with
         * getInt, so stored values must stay within int range.
         */
        public final static Property Floor = new Property(2, Integer.class, "floor", false, "FLOOR");
        public final static Property Position = new Property(3, String.class, "position", false, "POSITION");
        public final static Property Community = new Property(4, String.class, "community", false, "COMMUNITY");
        public final static Property CityName = new Property(5, String.class, "cityName", false, "CITY_NAME");
        public final static Property ThumbUrl = new Property(6, String.class, "thumbUrl", false, "THUMB_URL");
        /**
         * IS_LOGIN holds 1 or 0; NULL reads back as null, not false.
         */
        public final static Property IsLogin = new Property(7, Boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property CommunityId = new Property(8, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property ComplaintsTel = new Property(9, String.class, "complaintsTel", false, "COMPLAINTS_TEL");
        public final static Property ConsultationTel = new Property(10, String.class, "consultationTel", false, "CONSULTATION_TEL");
        public final static Property Address = new Property(11, String.class, "address", false, "ADDRESS");
        public final static Property CommunityCode = new Property(12, String.class, "communityCode", false, "COMMUNITY_CODE");
        /**
         * The WAVE_ and FACE_WAVE_ groups each take four consecutive ordinals, 13 to 16 and 17 to
         * 20, and must keep that order in every method.
         */
        public final static Property WaveId = new Property(13, String.class, "waveId", false, "WAVE_ID");
        public final static Property WaveCreateTime = new Property(14, String.class, "waveCreateTime", false, "WAVE_CREATE_TIME");
        public final static Property WaveAudioUrl = new Property(15, String.class, "waveAudioUrl", false, "WAVE_AUDIO_URL");
        public final static Property WaveFilePath = new Property(16, String.class, "waveFilePath", false, "WAVE_FILE_PATH");
        public final static Property FaceWaveId = new Property(17, String.class, "faceWaveId", false, "FACE_WAVE_ID");
        public final static Property FaceWaveCreateTime = new Property(18, String.class, "faceWaveCreateTime", false, "FACE_WAVE_CREATE_TIME");
        public final static Property FaceWaveAudioUrl = new Property(19, String.class, "faceWaveAudioUrl", false, "FACE_WAVE_AUDIO_URL");
        public final static Property FaceWaveFilePath = new Property(20, String.class, "faceWaveFilePath", false, "FACE_WAVE_FILE_PATH");
        /**
         * SMART_HOME_BIND is the second Boolean column, also stored as 1 or 0.
         */
        public final static Property SmartHomeBind = new Property(21, Boolean.class, "smartHomeBind", false, "SMART_HOME_BIND");
        /**
         * A Long field read with getLong, so the full 64-bit value round-trips; null stays null.
         */
        public final static Property Vid = new Property(22, Long.class, "vid", false, "VID");
        /**
         * QRCODECONTENT and BLE_CONTENT are plain TEXT, and the string the entity holds is stored
         * as given.
         */
        public final static Property Qrcodecontent = new Property(23, String.class, "qrcodecontent", false, "QRCODECONTENT");
        /**
         * Ordinal 24 is the last one: bound at index 25 and read at offset + 24.
         */
        public final static Property BleContent = new Property(24, String.class, "bleContent", false, "BLE_CONTENT");
    }

    public HouseDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to the base class.
     */
    public HouseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "HOUSE" (...), which leaves
        // an existing table and its rows alone; with false, a repeat call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"FLOOR\" INTEGER," + // 2: floor
                "\"POSITION\" TEXT," + // 3: position
                "\"COMMUNITY\" TEXT," + // 4: community
                "\"CITY_NAME\" TEXT," + // 5: cityName
                "\"THUMB_URL\" TEXT," + // 6: thumbUrl
                "\"IS_LOGIN\" INTEGER," + // 7: isLogin
                "\"COMMUNITY_ID\" TEXT," + // 8: communityId
                "\"COMPLAINTS_TEL\" TEXT," + // 9: complaintsTel
                "\"CONSULTATION_TEL\" TEXT," + // 10: consultationTel
                "\"ADDRESS\" TEXT," + // 11: address
                "\"COMMUNITY_CODE\" TEXT," + // 12: communityCode
                "\"WAVE_ID\" TEXT," + // 13: waveId
                "\"WAVE_CREATE_TIME\" TEXT," + // 14: waveCreateTime
                "\"WAVE_AUDIO_URL\" TEXT," + // 15: waveAudioUrl
                "\"WAVE_FILE_PATH\" TEXT," + // 16: waveFilePath
                "\"FACE_WAVE_ID\" TEXT," + // 17: faceWaveId
                "\"FACE_WAVE_CREATE_TIME\" TEXT," + // 18: faceWaveCreateTime
                "\"FACE_WAVE_AUDIO_URL\" TEXT," + // 19: faceWaveAudioUrl
                "\"FACE_WAVE_FILE_PATH\" TEXT," + // 20: faceWaveFilePath
                "\"SMART_HOME_BIND\" INTEGER," + // 21: smartHomeBind
                "\"VID\" INTEGER," + // 22: vid
                "\"QRCODECONTENT\" TEXT," + // 23: qrcodecontent
                "\"BLE_CONTENT\" TEXT);"); // 24: bleContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE\"";
        // Discards every stored house. With ifExists false, it fails when the table is absent.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, House entity) {
        // Clearing first stops a reused statement from keeping a previous house's value for a
        // field that is null now.
        stmt.clearBindings();
 
        // A null id leaves index 1 unbound, and the NOT NULL primary key then rejects the insert,
        // so the id must be set beforehand.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer floor = entity.getFloor();
        if (floor != null) {
            // The Integer widens to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(3, floor);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(4, position);
        }
 
        String community = entity.getCommunity();
        if (community != null) {
            stmt.bindString(5, community);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(6, cityName);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(7, thumbUrl);
        }
 
        Boolean isLogin = entity.getIsLogin();
        if (isLogin != null) {
            // true becomes 1 and false 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(8, isLogin ? 1L: 0L);
        }
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(9, communityId);
        }
 
        String complaintsTel = entity.getComplaintsTel();
        if (complaintsTel != null) {
            stmt.bindString(10, complaintsTel);
        }
 
        String consultationTel = entity.getConsultationTel();
        if (consultationTel != null) {
            stmt.bindString(11, consultationTel);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
 
        String communityCode = entity.getCommunityCode();
        if (communityCode != null) {
            stmt.bindString(13, communityCode);
        }
 
        // The four wave fields bind at indices 14 to 17, one above their ordinals 13 to 16.
        String waveId = entity.getWaveId();
        if (waveId != null) {
            stmt.bindString(14, waveId);
        }
 
        String waveCreateTime = entity.getWaveCreateTime();
        if (waveCreateTime != null) {
            stmt.bindString(15, waveCreateTime);
        }
 
        String waveAudioUrl = entity.getWaveAudioUrl();
        if (waveAudioUrl != null) {
            stmt.bindString(16, waveAudioUrl);
        }
 
        String waveFilePath = entity.getWaveFilePath();
        if (waveFilePath != null) {
            stmt.bindString(17, waveFilePath);
        }
 
        String faceWaveId = entity.getFaceWaveId();
        // The face-wave fields follow at indices 18 to 21, for ordinals 17 to 20.
        if (faceWaveId != null) {
            stmt.bindString(18, faceWaveId);
        }
 
        String faceWaveCreateTime = entity.getFaceWaveCreateTime();
        if (faceWaveCreateTime != null) {
            stmt.bindString(19, faceWaveCreateTime);
        }
 
        String faceWaveAudioUrl = entity.getFaceWaveAudioUrl();
        if (faceWaveAudioUrl != null) {
            stmt.bindString(20, faceWaveAudioUrl);
        }
 
        String faceWaveFilePath = entity.getFaceWaveFilePath();
        if (faceWaveFilePath != null) {
            stmt.bindString(21, faceWaveFilePath);
        }
 
        Boolean smartHomeBind = entity.getSmartHomeBind();
        if (smartHomeBind != null) {
            // Same 1/0 encoding as isLogin, at index 22.
            stmt.bindLong(22, smartHomeBind ? 1L: 0L);
        }
 
        Long vid = entity.getVid();
        if (vid != null) {
            // vid binds as a 64-bit INTEGER at index 23.
            stmt.bindLong(23, vid);
        }
 
        String qrcodecontent = entity.getQrcodecontent();
        if (qrcodecontent != null) {
            stmt.bindString(24, qrcodecontent);
        }
 
        String bleContent = entity.getBleContent();
        if (bleContent != null) {
            // Index 25 is the last parameter. A new column would bind at 26, both here and in the
            // other overload.
            stmt.bindString(25, bleContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, House entity) {
        // Binds the same values as the DatabaseStatement overload, but for Android's
        // SQLiteStatement. If the two drift apart, rows differ depending on which statement type
        // the base class uses.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id here also ends in a NOT NULL failure on insert.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer floor = entity.getFloor();
        if (floor != null) {
            stmt.bindLong(3, floor);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(4, position);
        }
 
        String community = entity.getCommunity();
        if (community != null) {
            stmt.bindString(5, community);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(6, cityName);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(7, thumbUrl);
        }
 
        Boolean isLogin = entity.getIsLogin();
        if (isLogin != null) {
            // The Boolean is stored as 1 or 0 at index 8.
            stmt.bindLong(8, isLogin ? 1L: 0L);
        }
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(9, communityId);
        }
 
        String complaintsTel = entity.getComplaintsTel();
        if (complaintsTel != null) {
            stmt.bindString(10, complaintsTel);
        }
 
        String consultationTel = entity.getConsultationTel();
        if (consultationTel != null) {
            stmt.bindString(11, consultationTel);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
 
        String communityCode = entity.getCommunityCode();
        if (communityCode != null) {
            stmt.bindString(13, communityCode);
        }
 
        String waveId = entity.getWaveId();
        if (waveId != null) {
            stmt.bindString(14, waveId);
        }
 
        String waveCreateTime = entity.getWaveCreateTime();
        if (waveCreateTime != null) {
            stmt.bindString(15, waveCreateTime);
        }
 
        String waveAudioUrl = entity.getWaveAudioUrl();
        if (waveAudioUrl != null) {
            stmt.bindString(16, waveAudioUrl);
        }
 
        String waveFilePath = entity.getWaveFilePath();
        if (waveFilePath != null) {
            stmt.bindString(17, waveFilePath);
        }
 
        String faceWaveId = entity.getFaceWaveId();
        if (faceWaveId != null) {
            stmt.bindString(18, faceWaveId);
        }
 
        String faceWaveCreateTime = entity.getFaceWaveCreateTime();
        if (faceWaveCreateTime != null) {
            stmt.bindString(19, faceWaveCreateTime);
        }
 
        String faceWaveAudioUrl = entity.getFaceWaveAudioUrl();
        if (faceWaveAudioUrl != null) {
            stmt.bindString(20, faceWaveAudioUrl);
        }
 
        String faceWaveFilePath = entity.getFaceWaveFilePath();
        if (faceWaveFilePath != null) {
            stmt.bindString(21, faceWaveFilePath);
        }
 
        Boolean smartHomeBind = entity.getSmartHomeBind();
        if (smartHomeBind != null) {
            stmt.bindLong(22, smartHomeBind ? 1L: 0L);
        }
 
        Long vid = entity.getVid();
        if (vid != null) {
            // vid binds at index 23, as in the other overload.
            stmt.bindLong(23, vid);
        }
 
        String qrcodecontent = entity.getQrcodecontent();
        if (qrcodecontent != null) {
            stmt.bindString(24, qrcodecontent);
        }
 
        String bleContent = entity.getBleContent();
        if (bleContent != null) {
            // The last parameter, index 25, matching ordinal 24.
            stmt.bindString(25, bleContent);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key, at offset + 0; a NULL column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public House readEntity(Cursor cursor, int offset) {
        // Arguments go in constructor order, which must match the column order. The offset shifts
        // every column, so with offset 3, ID is read from cursor column 3 and BLE_CONTENT from
        // column 27.
        House entity = new House( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // floor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // community
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cityName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbUrl
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isLogin
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // communityId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // complaintsTel
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // consultationTel
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // address
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // communityCode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // waveId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // waveCreateTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // waveAudioUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // waveFilePath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // faceWaveId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // faceWaveCreateTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // faceWaveAudioUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // faceWaveFilePath
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // smartHomeBind
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // vid
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // qrcodecontent
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // bleContent
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, House entity, int offset) {
        // Refreshes an existing instance in place, writing all 25 fields, so a column that is now
        // NULL clears the matching field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // FLOOR is read with getInt to match the Integer field.
        entity.setFloor(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommunity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value reads as true, and NULL reads as null.
        entity.setIsLogin(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCommunityId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setComplaintsTel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setConsultationTel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCommunityCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWaveId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWaveCreateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWaveAudioUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWaveFilePath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFaceWaveId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFaceWaveCreateTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFaceWaveAudioUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFaceWaveFilePath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // The same Boolean rule applies to SMART_HOME_BIND.
        entity.setSmartHomeBind(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        // vid is read with getLong, keeping the full 64-bit value.
        entity.setVid(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setQrcodecontent(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // The last column is read at offset + 24.
        entity.setBleContent(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }

    @Override
    protected final String updateKeyAfterInsert(House entity, long rowId) {
        // The TEXT id is the key, so rowId is ignored and the entity's own id is returned.
        return entity.getId();
    }

    @Override
    public String getKey(House entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(House entity) {
        // Needs a non-null entity; a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true: stored houses may be updated as well as inserted.
        return true;
    }
    
}

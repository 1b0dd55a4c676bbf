/*
 * Maps Account objects to and from the ACCOUNT table for greenDAO's AbstractDao, which calls these
 * overrides during inserts, updates and queries. The Property ordinals fix one column order that
 * createTable, bindValues (parameter = ordinal + 1) and readEntity (cursor column = offset +
 * ordinal) must all follow. The key is the autoincrement _id, copied back into the entity after an
 * insert. When built with a session, the DAO hands that session to each attached Account so its
 * ThirdPartyInfo list can load later.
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
 * DAO for table "ACCOUNT".
*/
public class AccountDao extends AbstractDao<Account, Long> {

    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position. Reordering or inserting a property means changing
         * createTable, both bindValues and both readEntity methods together. Id is the only
         * primary-key property and maps to the column named "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phonenum = new Property(1, String.class, "phonenum", false, "PHONENUM");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sex = new Property(3, Integer.class, "sex", false, "SEX");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Addr = new Property(5, String.class, "addr", false, "ADDR");
        public final static Property Idcard = new Property(6, String.class, "idcard", false, "IDCARD");
        public final static Property Permission = new Property(7, Integer.class, "permission", false, "PERMISSION");
        public final static Property Token = new Property(8, String.class, "token", false, "TOKEN");
        /**
         * Boolean properties live in INTEGER columns as 1 or 0.
         */
        public final static Property IsBindQQ = new Property(9, Boolean.class, "isBindQQ", false, "IS_BIND_QQ");
        public final static Property IsBindWechat = new Property(10, Boolean.class, "isBindWechat", false, "IS_BIND_WECHAT");
        public final static Property OpenId = new Property(11, String.class, "openId", false, "OPEN_ID");
    }

    /**
     * Kept only to pass on in attachEntity. It is null when the one-argument constructor was used,
     * so Accounts from such a DAO get a null session and their getThirdPartyInfoList throws.
     */
    private DaoSession daoSession;

    public AccountDao(DaoConfig config) {
        super(config);
    }
    
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table is
        // harmless; with false, SQLite reports an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY it is SQLite's rowid, so the rowId an insert returns
        // is the key. AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHONENUM\" TEXT," + // 1: phonenum
                "\"NAME\" TEXT," + // 2: name
                "\"SEX\" INTEGER," + // 3: sex
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"ADDR\" TEXT," + // 5: addr
                "\"IDCARD\" TEXT," + // 6: idcard
                "\"PERMISSION\" INTEGER," + // 7: permission
                "\"TOKEN\" TEXT," + // 8: token
                "\"IS_BIND_QQ\" INTEGER," + // 9: isBindQQ
                "\"IS_BIND_WECHAT\" INTEGER," + // 10: isBindWechat
                "\"OPEN_ID\" TEXT);"); // 11: openId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and every row in it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Clears first so that any parameter left unbound below, for a null field, is NULL rather
        // than a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite picks a new key; a set id is written as
        // given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String phonenum = entity.getPhonenum();
        if (phonenum != null) {
            stmt.bindString(2, phonenum);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(4, sex);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(6, addr);
        }
 
        String idcard = entity.getIdcard();
        if (idcard != null) {
            stmt.bindString(7, idcard);
        }
 
        Integer permission = entity.getPermission();
        if (permission != null) {
            stmt.bindLong(8, permission);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
 
        Boolean isBindQQ = entity.getIsBindQQ();
        if (isBindQQ != null) {
            // Example: true binds 1, false binds 0; null skips the bind and the column becomes
            // NULL.
            stmt.bindLong(10, isBindQQ ? 1L: 0L);
        }
 
        Boolean isBindWechat = entity.getIsBindWechat();
        if (isBindWechat != null) {
            stmt.bindLong(11, isBindWechat ? 1L: 0L);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(12, openId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        // Same mapping as the DatabaseStatement overload, for the platform statement type; the two
        // must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String phonenum = entity.getPhonenum();
        if (phonenum != null) {
            stmt.bindString(2, phonenum);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(4, sex);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(6, addr);
        }
 
        String idcard = entity.getIdcard();
        if (idcard != null) {
            stmt.bindString(7, idcard);
        }
 
        Integer permission = entity.getPermission();
        if (permission != null) {
            stmt.bindLong(8, permission);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
 
        Boolean isBindQQ = entity.getIsBindQQ();
        if (isBindQQ != null) {
            stmt.bindLong(10, isBindQQ ? 1L: 0L);
        }
 
        Boolean isBindWechat = entity.getIsBindWechat();
        if (isBindWechat != null) {
            stmt.bindLong(11, isBindWechat ? 1L: 0L);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(12, openId);
        }
    }

    @Override
    protected final void attachEntity(Account entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs for its lazy relation; without this,
        // getThirdPartyInfoList on a loaded Account would throw.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. A NULL there yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor row: with offset 0, _id is
        // read from column 0 and OPEN_ID from column 11. Each NULL column becomes a null field
        // rather than 0 or false.
        Account entity = new Account( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phonenum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // addr
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // idcard
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // permission
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // token
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isBindQQ
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isBindWechat
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // openId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // form above; keep the two in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhonenum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIdcard(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPermission(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any non-zero stored value reads as true, for example 1 gives true and 0 gives false.
        entity.setIsBindQQ(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsBindWechat(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setOpenId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        // Example: an insert that SQLite stores as row 7 sets the entity's id to 7 and returns 7
        // as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Account entity) {
        // getKey accepts null, but hasKey calls entity.getId() directly and throws on a null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Account entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on this table.
        return true;
    }
    
}

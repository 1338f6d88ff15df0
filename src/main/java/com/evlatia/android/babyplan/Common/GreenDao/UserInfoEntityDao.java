/*
 * Converts UserInfoEntity objects to and from rows of an eleven-column SQLite table for greenDAO's
 * AbstractDao base class. Apart from the _id key, every column is nullable TEXT, so each field is
 * bound only when non-null and read back as null when its column is NULL. The bindValues overloads
 * and the readEntity overloads walk the fields in the same order as createTable. That order fixes
 * both the 1-based statement parameters and the 0-based cursor offsets. The insert rowId becomes
 * the entity's autoId through updateKeyAfterInsert.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for UserInfoEntity, the single row of the logged-in user.
 */
public class UserInfoEntityDao extends AbstractDao<UserInfoEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_INFO_ENTITY";

    /**
     * Properties of entity UserInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        /**
         * userId, token, refreshToken and the other values are all Strings with no NOT NULL
         * column, so any of them may be absent in a stored row.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "nickname");
        public final static Property Photo = new Property(3, String.class, "photo", false, "photo");
        public final static Property Token = new Property(4, String.class, "token", false, "token");
        public final static Property Account = new Property(5, String.class, "account", false, "account");
        public final static Property Effective = new Property(6, String.class, "effective", false, "effective");
        public final static Property RefreshToken = new Property(7, String.class, "refreshToken", false, "refreshToken");
        public final static Property Third_userid = new Property(8, String.class, "third_userid", false, "third_userid");
        public final static Property Third_token = new Property(9, String.class, "third_token", false, "third_token");
        public final static Property LoginTime = new Property(10, String.class, "loginTime", false, "loginTime");
    }

    public UserInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public UserInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns creation into a no-op when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a constraint; the ten TEXT columns accept NULL, which is why every field
        // below is null-checked.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"userId\" TEXT," + // 1: userId
                "\"nickname\" TEXT," + // 2: nickname
                "\"photo\" TEXT," + // 3: photo
                "\"token\" TEXT," + // 4: token
                "\"account\" TEXT," + // 5: account
                "\"effective\" TEXT," + // 6: effective
                "\"refreshToken\" TEXT," + // 7: refreshToken
                "\"third_userid\" TEXT," + // 8: third_userid
                "\"third_token\" TEXT," + // 9: third_token
                "\"loginTime\" TEXT);"); // 10: loginTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoEntity entity) {
        // The statement is reused, so clearing first sets all eleven parameters to NULL. Without
        // this, a null token would be stored as the previous user's token.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        // A null autoId leaves _id NULL, so SQLite assigns it on insert.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }

        String userId = entity.getUserId();
        // Each string is bound only when non-null, at its ordinal plus one: userId at 2, nickname
        // at 3, and so on.
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }

        // token is parameter 5 and refreshToken parameter 8; a null one is left NULL by the
        // earlier clearBindings.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(6, account);
        }

        String effective = entity.getEffective();
        if (effective != null) {
            stmt.bindString(7, effective);
        }

        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(8, refreshToken);
        }

        // third_userid and third_token keep their underscored names as they are in the column and
        // getter names.
        String third_userid = entity.getThird_userid();
        if (third_userid != null) {
            stmt.bindString(9, third_userid);
        }

        String third_token = entity.getThird_token();
        if (third_token != null) {
            stmt.bindString(10, third_token);
        }

        // loginTime is a String, stored as TEXT as given with no parsing, and is the last
        // parameter, 11.
        String loginTime = entity.getLoginTime();
        if (loginTime != null) {
            stmt.bindString(11, loginTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoEntity entity) {
        // Binds the same eleven parameters as the DatabaseStatement overload; a column change must
        // be made in both.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }

        // userId binds to 2, matching ordinal 1 in Properties.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }

        // token binds to 5 and refreshToken below to 8, as in the other overload.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(6, account);
        }

        String effective = entity.getEffective();
        if (effective != null) {
            stmt.bindString(7, effective);
        }

        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(8, refreshToken);
        }

        String third_userid = entity.getThird_userid();
        if (third_userid != null) {
            stmt.bindString(9, third_userid);
        }

        String third_token = entity.getThird_token();
        if (third_token != null) {
            stmt.bindString(10, third_token);
        }

        // loginTime stays at 11, the last column.
        String loginTime = entity.getLoginTime();
        if (loginTime != null) {
            stmt.bindString(11, loginTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfoEntity readEntity(Cursor cursor, int offset) {
        // Every column after _id is checked for NULL, so a row inserted with only a userId comes
        // back with the other nine strings null.
        UserInfoEntity entity = new UserInfoEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // account
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // effective
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // refreshToken
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // third_userid
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // third_token
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // loginTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoEntity entity, int offset) {
        // Updates an existing object field by field, replacing stale values with null where the
        // row has NULL.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEffective(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRefreshToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThird_userid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setThird_token(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // loginTime is read from offset + 10, the last of the eleven columns.
        entity.setLoginTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfoEntity entity, long rowId) {
        // rowId equals _id because _id is the INTEGER PRIMARY KEY; writing it into autoId lets the
        // same object be updated or deleted afterwards.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfoEntity entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoEntity entity) {
        // Calls getAutoId directly, so the entity must be non-null.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because updateKeyAfterInsert and the filling readEntity set fields on existing
        // UserInfoEntity objects.
        return true;
    }

}

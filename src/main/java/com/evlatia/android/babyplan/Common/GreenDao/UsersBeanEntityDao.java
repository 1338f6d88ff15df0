/*
 * Converts UsersBeanEntity objects to and from rows of a seven-column SQLite table for greenDAO's
 * AbstractDao base class. Three boolean fields (manager, online, checked) are stored as NOT NULL
 * 0/1 integers, and the remaining fields are nullable TEXT. bindValues writes them to a reused
 * statement at index ordinal plus one, and readEntity reads them back at offset plus ordinal. Both
 * rely on the column order in createTable. A key generated on insert is copied into autoId by
 * updateKeyAfterInsert.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Common.MinoNixBean.UsersBeanEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for UsersBeanEntity, the family members of the current device.
 */
public class UsersBeanEntityDao extends AbstractDao<UsersBeanEntity, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "USERS_BEAN_ENTITY";

    /**
     * Properties of entity UsersBeanEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        /**
         * manager, online and checked are primitive booleans, so they are never null and each maps
         * to a NOT NULL integer column.
         */
        public final static Property Manager = new Property(2, boolean.class, "manager", false, "manager");
        public final static Property Online = new Property(3, boolean.class, "online", false, "online");
        public final static Property Headimg = new Property(4, String.class, "headimg", false, "headimg");
        public final static Property Name = new Property(5, String.class, "name", false, "name");
        public final static Property Checked = new Property(6, boolean.class, "checked", false, "checked");
    }

    public UsersBeanEntityDao(DaoConfig config) {
        super(config);
    }

    public UsersBeanEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true skips creation when the table already exists instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // manager, online and checked are the NOT NULL columns; userid, headimg and name may be
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USERS_BEAN_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"userid\" TEXT," + // 1: userid
                "\"manager\" INTEGER NOT NULL ," + // 2: manager
                "\"online\" INTEGER NOT NULL ," + // 3: online
                "\"headimg\" TEXT," + // 4: headimg
                "\"name\" TEXT," + // 5: name
                "\"checked\" INTEGER NOT NULL );"); // 6: checked
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERS_BEAN_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UsersBeanEntity entity) {
        // Clearing resets all seven parameters to NULL, so a skipped null string cannot keep the
        // previous member's value on this reused statement.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        // A null autoId is left unbound, and SQLite then generates the key.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        // Booleans are always bound: true becomes 1 and false 0. For example, a manager who is
        // offline binds 1 at index 3 and 0 at index 4.
        stmt.bindLong(3, entity.getManager() ? 1L: 0L);
        stmt.bindLong(4, entity.getOnline() ? 1L: 0L);

        String headimg = entity.getHeadimg();
        // A null headimg or name stays NULL in the row.
        if (headimg != null) {
            stmt.bindString(5, headimg);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        // checked goes to index 7, its ordinal 6 plus one.
        stmt.bindLong(7, entity.getChecked() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UsersBeanEntity entity) {
        // Must bind the same values at the same indexes as the DatabaseStatement overload.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        // Same 1/0 encoding for manager and online as in the other overload.
        stmt.bindLong(3, entity.getManager() ? 1L: 0L);
        stmt.bindLong(4, entity.getOnline() ? 1L: 0L);

        String headimg = entity.getHeadimg();
        if (headimg != null) {
            stmt.bindString(5, headimg);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getChecked() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id at offset, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UsersBeanEntity readEntity(Cursor cursor, int offset) {
        // Booleans are decoded as nonzero means true, so a stored 2 in checked also reads as true.
        // Their columns are NOT NULL, so they are read without isNull checks.
        UsersBeanEntity entity = new UsersBeanEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
                cursor.getShort(offset + 2) != 0, // manager
                cursor.getShort(offset + 3) != 0, // online
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headimg
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
                cursor.getShort(offset + 6) != 0 // checked
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UsersBeanEntity entity, int offset) {
        // Overwrites all seven fields of an existing object, including resetting the three
        // booleans from the row.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setManager(cursor.getShort(offset + 2) != 0);
        entity.setOnline(cursor.getShort(offset + 3) != 0);
        entity.setHeadimg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChecked(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(UsersBeanEntity entity, long rowId) {
        // The insert's rowId is the new _id, since _id is the INTEGER PRIMARY KEY; storing it in
        // autoId ties the object to its row.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UsersBeanEntity entity) {
        // Tolerates a null entity by returning null.
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UsersBeanEntity entity) {
        // Requires a non-null entity; the result is true once autoId has been set, for example
        // after an insert.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because updateKeyAfterInsert and the filling readEntity modify existing
        // UsersBeanEntity objects in place.
        return true;
    }

}

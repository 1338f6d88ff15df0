/*
 * Converts SettingPushEntity objects to and from rows of a two-column SQLite table for greenDAO's
 * AbstractDao base class. createTable and dropTable manage the schema. The bindValues overloads
 * write an entity into a prepared statement, and readEntity and readKey rebuild objects from a
 * cursor. All of these paths share one column order, so a field added in one place must be added
 * at the same position in the others. SQLite assigns keys on insert, and updateKeyAfterInsert
 * copies them back into the object.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Common.Bean.SettingPushEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for SettingPushEntity: the push notification switch, stored as a NOT NULL 0/1 status.
 */
public class SettingPushEntityDao extends AbstractDao<SettingPushEntity, Long> {

    /**
     * Must equal the quoted table name written into createTable and dropTable, or the two will
     * address different tables.
     */
    public static final String TABLENAME = "SETTING_PUSH_ENTITY";

    /**
     * Properties of entity SettingPushEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 1 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Status = new Property(1, boolean.class, "status", false, "status");
    }

    public SettingPushEntityDao(DaoConfig config) {
        super(config);
    }

    public SettingPushEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call finds the table already present and does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SETTING_PUSH_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"status\" INTEGER NOT NULL );"); // 1: status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETTING_PUSH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SettingPushEntity entity) {
        // Prepared statements are reused from one entity to the next, so clearing first makes an
        // unset autoId go in as NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        // A null autoId leaves parameter 1 NULL, so SQLite picks the next AUTOINCREMENT value on
        // insert.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // Bind indexes are the property ordinal plus one; true is stored as 1 and false as 0,
        // which fits the NOT NULL status column.
        stmt.bindLong(2, entity.getStatus() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SettingPushEntity entity) {
        // Must bind exactly what the DatabaseStatement overload binds, at the same indexes.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getStatus() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, giving null when _id is NULL, so the key is available without
        // building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SettingPushEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and status is read at
        // offset + 1. Any nonzero value counts as true, so a stored 2 becomes true.
        SettingPushEntity entity = new SettingPushEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getShort(offset + 1) != 0 // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SettingPushEntity entity, int offset) {
        // Fills an existing object in place instead of allocating one, overwriting autoId even
        // when the column is NULL.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.getShort(offset + 1) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(SettingPushEntity entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, the insert's rowId is the new _id. Writing it
        // back lets later updates and deletes of this object find its row.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SettingPushEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SettingPushEntity entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null; it becomes true
        // once autoId is set, for example by updateKeyAfterInsert.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because updateKeyAfterInsert and the filling readEntity both modify
        // existing SettingPushEntity objects through their setters.
        return true;
    }

}

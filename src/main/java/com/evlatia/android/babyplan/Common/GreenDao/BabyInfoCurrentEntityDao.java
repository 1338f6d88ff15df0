/*
 * Maps BabyInfoCurrentEntity objects to the BABY_INFO_CURRENT_ENTITY table for greenDAO. Its four
 * columns follow one order shared by createTable, Properties, the bindValues pair and the
 * readEntity pair. autoId is the row key: SQLite assigns it and it is copied back to the entity
 * after insert. babyId carries a UNIQUE constraint, so the table holds at most one row per baby.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.User.Orm.BabyInfoCurrentEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for BabyInfoCurrentEntity: the current baby of each device. babyId is UNIQUE, as the
 * entity's @Unique asks.
 */
public class BabyInfoCurrentEntityDao extends AbstractDao<BabyInfoCurrentEntity, Long> {

    public static final String TABLENAME = "BABY_INFO_CURRENT_ENTITY";

    /**
     * Properties of entity BabyInfoCurrentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property BabyId = new Property(1, int.class, "babyId", false, "babyId");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "nickname");
        public final static Property CurrentDeviceId = new Property(3, String.class, "currentDeviceId", false, "currentDeviceId");
    }

    public BabyInfoCurrentEntityDao(DaoConfig config) {
        super(config);
    }

    public BabyInfoCurrentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because babyId is UNIQUE, a plain INSERT of a second row with the same babyId fails with
        // a constraint error, while INSERT OR REPLACE deletes the older row and keeps the new one.
        db.execSQL("CREATE TABLE " + constraint + "\"BABY_INFO_CURRENT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"babyId\" INTEGER NOT NULL UNIQUE ," + // 1: babyId
                "\"nickname\" TEXT," + // 2: nickname
                "\"currentDeviceId\" TEXT);"); // 3: currentDeviceId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BABY_INFO_CURRENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BabyInfoCurrentEntity entity) {
        // Clearing first matters because statements are reused: a nickname or currentDeviceId left
        // null here is written as NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        // Example: autoId null, babyId 7, nickname null and currentDeviceId "d1" bind index 2 to 7
        // and index 4 to "d1"; SQLite then assigns _id.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // babyId is a primitive in a NOT NULL column, so it is always bound; a babyId of 0 is
        // stored like any other value and still counts toward uniqueness.
        stmt.bindLong(2, entity.getBabyId());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String currentDeviceId = entity.getCurrentDeviceId();
        if (currentDeviceId != null) {
            stmt.bindString(4, currentDeviceId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BabyInfoCurrentEntity entity) {
        // Must stay identical to the DatabaseStatement version above, since both write the same
        // four columns by index.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getBabyId());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String currentDeviceId = entity.getCurrentDeviceId();
        if (currentDeviceId != null) {
            stmt.bindString(4, currentDeviceId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BabyInfoCurrentEntity readEntity(Cursor cursor, int offset) {
        // Only babyId is read without a null check, relying on NOT NULL; the text columns map SQL
        // NULL back to null.
        BabyInfoCurrentEntity entity = new BabyInfoCurrentEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getInt(offset + 1), // babyId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // currentDeviceId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BabyInfoCurrentEntity entity, int offset) {
        // Overwrites every field of the entity passed in, so none of its old values survive a
        // reread.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBabyId(cursor.getInt(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(BabyInfoCurrentEntity entity, long rowId) {
        // Writes the row id back so the same object can later be updated or deleted by its key.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BabyInfoCurrentEntity entity) {
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BabyInfoCurrentEntity entity) {
        // No autoId means no row has been inserted for this entity yet.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

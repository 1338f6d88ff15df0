/*
 * Maps ChildLockEntity objects to the two-column CHILD_LOCK_ENTITY table: a nullable Long key
 * stored as _id, and an int status stored NOT NULL. Position is the contract. autoID is bind index
 * 1 and cursor column offset+0, while status is bind index 2 and column offset+1. Properties,
 * createTable, both bindValues methods and both readEntity methods must stay in step.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Common.MinoNixBean.ChildLockEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChildLockEntityDao extends AbstractDao<ChildLockEntity, Long> {

    public static final String TABLENAME = "CHILD_LOCK_ENTITY";

    public ChildLockEntityDao(DaoConfig config) {
        super(config);
    }

    public ChildLockEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating the table
        // when it already exists fails.
        db.execSQL("CREATE TABLE " + constraint + "\"CHILD_LOCK_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoID
                "\"status\" INTEGER NOT NULL );"); // 1: status
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHILD_LOCK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChildLockEntity entity) {
        // Clearing before binding means a null autoID leaves parameter 1 NULL, so SQLite assigns
        // the id instead of reusing a stale binding.
        stmt.clearBindings();

        Long autoID = entity.getAutoID();
        if (autoID != null) {
            stmt.bindLong(1, autoID);
        }
        // status is a primitive int, so it is bound every time, matching its NOT NULL column.
        stmt.bindLong(2, entity.getStatus());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement, so the two must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChildLockEntity entity) {
        stmt.clearBindings();

        Long autoID = entity.getAutoID();
        if (autoID != null) {
            stmt.bindLong(1, autoID);
        }
        stmt.bindLong(2, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChildLockEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, the key comes from column 0 and status from column 1. A NULL key stays
        // null instead of being read as 0.
        ChildLockEntity entity = new ChildLockEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoID
            cursor.getInt(offset + 1) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChildLockEntity entity, int offset) {
        entity.setAutoID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChildLockEntity entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity counts as keyed from here on.
        entity.setAutoID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChildLockEntity entity) {
        if(entity != null) {
            return entity.getAutoID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChildLockEntity entity) {
        return entity.getAutoID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity ChildLockEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The getter is getAutoID, the property name is autoID, and the column is _id, so queries
         * must use the column name _id.
         */
        public final static Property AutoID = new Property(0, Long.class, "autoID", true, "_id");
        public final static Property Status = new Property(1, int.class, "status", false, "status");
    }

}

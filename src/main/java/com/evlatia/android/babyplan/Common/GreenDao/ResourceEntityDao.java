/*
 * Maps ResourceEntity objects to RESOURCE_ENTITY, which has four columns in this order: _id, id,
 * name and length. id and length are NOT NULL integers, so they are always bound and read
 * directly. name is the one nullable value column, so it is bound only when set and checked with
 * isNull when read. Inserted rows get their SQLite row id written back into autoId, which getKey
 * and hasKey then report.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Fairyland.Orm.ResourceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for ResourceEntity, keyed by the Long autoId stored in the "_id" column.
 */
public class ResourceEntityDao extends AbstractDao<ResourceEntity, Long> {

    /**
     * Must match the table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "RESOURCE_ENTITY";

    /**
     * Properties of entity ResourceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        /**
         * This int column is separate from the _id row key, and nothing here makes it unique.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "id");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Length = new Property(3, int.class, "length", false, "length");
    }

    public ResourceEntityDao(DaoConfig config) {
        super(config);
    }

    public ResourceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // When ifNotExists is false and the table is already present, execSQL fails.
        // MigrationHelper relies on that form, calling this method by reflection after moving the
        // old table aside.
        db.execSQL("CREATE TABLE " + constraint + "\"RESOURCE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"id\" INTEGER NOT NULL ," + // 1: id
                "\"name\" TEXT," + // 2: name
                "\"length\" INTEGER NOT NULL );"); // 3: length
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESOURCE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ResourceEntity entity) {
        // Clears old bindings first, so that when name is skipped it really goes in as NULL.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            // Leaving _id unbound lets SQLite choose the row id.
            stmt.bindLong(1, autoId);
        }
        // id and length are primitives and are always bound. A value of 0 is stored as 0, not as
        // NULL.
        stmt.bindLong(2, entity.getId());

        String name = entity.getName();
        if (name != null) {
            // Only name can be absent. A null name is left unbound and stored as NULL, which the
            // column allows.
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getLength());
    }

    /**
     * Identical bindings for Android's SQLiteStatement. Keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ResourceEntity entity) {
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getLength());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, or null if it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ResourceEntity readEntity(Cursor cursor, int offset) {
        // Columns offset to offset + 3 map to autoId, id, name and length. Only the nullable
        // columns get an isNull check.
        ResourceEntity entity = new ResourceEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getInt(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getInt(offset + 3) // length
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ResourceEntity entity, int offset) {
        // Overwrites each field of an existing entity using the same offsets as the constructor
        // form above.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLength(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ResourceEntity entity, long rowId) {
        // Copies the new row id into the entity so that later updates and deletes address this
        // row.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ResourceEntity entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ResourceEntity entity) {
        // Needs a non-null entity. It returns false while autoId is unset.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits readEntity(Cursor, ResourceEntity, int) to refresh an entity in place.
        return true;
    }

}

/*
 * Stores CustomAlbumEntity objects in the CUSTOM_ALBUM_ENTITY SQLite table through greenDAO's
 * AbstractDao. bindValues writes the four fields into statement slots 1 to 4, and readEntity or
 * readKey reads them back from a cursor starting at a given offset. SQLite assigns the autoId key
 * on insert, and updateKeyAfterInsert copies it onto the object for getKey and hasKey. Only id is
 * bound and read in every case; title and deviceID may be null. Properties, createTable, the
 * binders and the readers all follow one column order.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Common.MinoNixBean.CustomAlbumEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for CustomAlbumEntity: the custom albums of each device, tied to it by deviceID.
 */
public class CustomAlbumEntityDao extends AbstractDao<CustomAlbumEntity, Long> {

    /**
     * Must match the quoted table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "CUSTOM_ALBUM_ENTITY";

    /**
     * Properties of entity CustomAlbumEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "id");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property DeviceID = new Property(3, String.class, "deviceID", false, "deviceID");
    }

    public CustomAlbumEntityDao(DaoConfig config) {
        super(config);
    }

    public CustomAlbumEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes createTable a no-op on a database that already has this table,
        // instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_ALBUM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"id\" INTEGER NOT NULL ," + // 1: id
                "\"title\" TEXT," + // 2: title
                "\"deviceID\" TEXT);"); // 3: deviceID
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true lets the drop pass quietly when the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_ALBUM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomAlbumEntity entity) {
        // Clearing first means a null title or deviceID goes in as NULL instead of keeping the
        // value bound for the previous entity.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        // A null autoId leaves _id unbound so SQLite assigns it; a set one writes the row under
        // that exact _id.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // id is a primitive int, bound in every case to fit its NOT NULL column.
        stmt.bindLong(2, entity.getId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        // deviceID may be null; in that case the column is stored as NULL, and the entity is then
        // linked to no device.
        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(4, deviceID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomAlbumEntity entity) {
        // Same four slots as the DatabaseStatement version for a raw Android SQLiteStatement; keep
        // both methods in step.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(4, deviceID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at offset+0; a NULL there gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomAlbumEntity readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its column index; with offset 5, for example, deviceID
        // is read from cursor column 8.
        CustomAlbumEntity entity = new CustomAlbumEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getInt(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // deviceID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomAlbumEntity entity, int offset) {
        // Writes the same four positions into an existing object, so a refreshed entity keeps its
        // identity while its fields change.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CustomAlbumEntity entity, long rowId) {
        // SQLite's row id for the new row becomes autoId, so later updates or deletes of this
        // object reach that row.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomAlbumEntity entity) {
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomAlbumEntity entity) {
        // A null autoId means the entity was never inserted, so there is no key to look it up by.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows existing entity objects to be refilled through the in-place readEntity.
        return true;
    }

}

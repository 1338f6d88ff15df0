/*
 * Maps DeviceHardInfoEntity objects to rows of DEVICE_HARD_INFO_ENTITY, which has an auto-assigned
 * _id followed by three text columns. The bindValues methods write an entity into statement
 * parameters for inserts and updates, and the readEntity methods turn a cursor row back into an
 * entity. After an insert, updateKeyAfterInsert hands the new row id back to the object. Every
 * column is nullable, so a field is bound only when it is set, and a NULL column is read back as
 * null.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceHardInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for DeviceHardInfoEntity: key/val pairs of a device, tied to it by deviceID.
 */
public class DeviceHardInfoEntityDao extends AbstractDao<DeviceHardInfoEntity, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable, because those SQL strings spell the
     * name out rather than using this field.
     */
    public static final String TABLENAME = "DEVICE_HARD_INFO_ENTITY";

    /**
     * Properties of entity DeviceHardInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoID = new Property(0, Long.class, "autoID", true, "_id");
        /**
         * The bind index is the ordinal plus one, and the cursor offset is the ordinal. For
         * example, Key has ordinal 1, so it binds at parameter 2 and is read at offset + 1.
         * MigrationHelper copies columns by SQL name, so renaming a column here loses its saved
         * values on upgrade.
         */
        public final static Property Key = new Property(1, String.class, "key", false, "key");
        public final static Property Val = new Property(2, String.class, "val", false, "val");
        public final static Property DeviceID = new Property(3, String.class, "deviceID", false, "deviceID");
    }

    public DeviceHardInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public DeviceHardInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS and does
        // nothing if the table exists. When it is false, an existing table makes execSQL fail.
        // MigrationHelper calls this method by reflection with false, so its name and its static
        // (Database, boolean) signature must stay.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_HARD_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoID
                "\"key\" TEXT," + // 1: key
                "\"val\" TEXT," + // 2: val
                "\"deviceID\" TEXT);"); // 3: deviceID
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_HARD_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Parameters follow the column order, from 1 for _id to 4 for deviceID. A field that is null
     * is skipped and goes in as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceHardInfoEntity entity) {
        // The statement may be reused across entities. Without this call, a skipped null field
        // would keep the previous entity's value.
        stmt.clearBindings();

        Long autoID = entity.getAutoID();
        if (autoID != null) {
            // If autoID is null, _id stays NULL and SQLite assigns the next row id itself.
            stmt.bindLong(1, autoID);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String val = entity.getVal();
        if (val != null) {
            stmt.bindString(3, val);
        }

        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(4, deviceID);
        }
    }

    /**
     * Binds the same values to Android's own SQLiteStatement. Change both overloads together, or
     * rows written through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceHardInfoEntity entity) {
        stmt.clearBindings();

        Long autoID = entity.getAutoID();
        if (autoID != null) {
            stmt.bindLong(1, autoID);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String val = entity.getVal();
        if (val != null) {
            stmt.bindString(3, val);
        }

        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(4, deviceID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is where this entity's first column sits in the cursor. Each column is checked with
     * isNull, so a NULL text column stays null.
     */
    @Override
    public DeviceHardInfoEntity readEntity(Cursor cursor, int offset) {
        DeviceHardInfoEntity entity = new DeviceHardInfoEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // val
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // deviceID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceHardInfoEntity entity, int offset) {
        entity.setAutoID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * rowId is the id SQLite gave the inserted row; for an INTEGER PRIMARY KEY column it equals
     * _id. Storing it lets later updates and deletes of the same object find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DeviceHardInfoEntity entity, long rowId) {
        entity.setAutoID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceHardInfoEntity entity) {
        if (entity != null) {
            return entity.getAutoID();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so the entity must not be null. It returns
     * false while autoID has never been set.
     */
    @Override
    public boolean hasKey(DeviceHardInfoEntity entity) {
        return entity.getAutoID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps device records between DeviceEntity objects and the twelve-column DEVICE_ENTITY table for
 * greenDAO. Properties lists each column with its ordinal, createTable and dropTable manage the
 * table, and the two bindValues methods write an entity's fields into an insert or update
 * statement. The readEntity methods build or refill an entity from a cursor row. Column order is
 * the shared rule: ordinal n in Properties is cursor position offset plus n and statement
 * parameter n plus one, so all these methods must change together. After an insert, the generated
 * row id is written back into the entity's autoId.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Device.Orm.DeviceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE_ENTITY". 
*/
public class DeviceEntityDao extends AbstractDao<DeviceEntity, Long> {

    /**
     * Table name used in generated SQL; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "DEVICE_ENTITY";

    /**
     * Properties of entity DeviceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is the only property flagged as primary key and maps to the _id column. It is a
         * boxed Long so a new entity can have no key until it is inserted.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Mcid = new Property(1, String.class, "mcid", false, "mcid");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        /**
         * Boolean fields are primitive and stored as INTEGER NOT NULL, written as 1 for true and 0
         * for false.
         */
        public final static Property Online = new Property(3, boolean.class, "online", false, "online");
        public final static Property Isdefense = new Property(4, boolean.class, "isdefense", false, "isdefense");
        public final static Property Manager = new Property(5, boolean.class, "manager", false, "manager");
        public final static Property Battery = new Property(6, String.class, "battery", false, "battery");
        public final static Property Power = new Property(7, boolean.class, "power", false, "power");
        public final static Property Power_supply = new Property(8, boolean.class, "power_supply", false, "power_supply");
        public final static Property Device_type = new Property(9, String.class, "device_type", false, "device_type");
        public final static Property IsEarLightOn = new Property(10, boolean.class, "isEarLightOn", false, "isEarLightOn");
        public final static Property IsChildLockOn = new Property(11, boolean.class, "isChildLockOn", false, "isChildLockOn");
    }


    public DeviceEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form lets this data access object share the session's cache and entity
     * registration.
     */
    public DeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists lets the call run on every database open without failing when the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"mcid\" TEXT," + // 1: mcid
                "\"name\" TEXT," + // 2: name
                "\"online\" INTEGER NOT NULL ," + // 3: online
                "\"isdefense\" INTEGER NOT NULL ," + // 4: isdefense
                "\"manager\" INTEGER NOT NULL ," + // 5: manager
                "\"battery\" TEXT," + // 6: battery
                "\"power\" INTEGER NOT NULL ," + // 7: power
                "\"power_supply\" INTEGER NOT NULL ," + // 8: power_supply
                "\"device_type\" TEXT," + // 9: device_type
                "\"isEarLightOn\" INTEGER NOT NULL ," + // 10: isEarLightOn
                "\"isChildLockOn\" INTEGER NOT NULL );"); // 11: isChildLockOn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceEntity entity) {
        // Statements are reused across rows, so old bindings are cleared first. Otherwise a null
        // field, which is skipped below, would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null autoId leaves parameter 1 as NULL, and SQLite then assigns a new row id to the
        // INTEGER PRIMARY KEY column on insert.
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
 
        String mcid = entity.getMcid();
        if (mcid != null) {
            stmt.bindString(2, mcid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // The parameter index is the property ordinal plus one, so online, with ordinal 3, goes to
        // parameter 4.
        stmt.bindLong(4, entity.getOnline() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsdefense() ? 1L: 0L);
        stmt.bindLong(6, entity.getManager() ? 1L: 0L);
 
        String battery = entity.getBattery();
        if (battery != null) {
            stmt.bindString(7, battery);
        }
        stmt.bindLong(8, entity.getPower() ? 1L: 0L);
        stmt.bindLong(9, entity.getPower_supply() ? 1L: 0L);
 
        String device_type = entity.getDevice_type();
        if (device_type != null) {
            stmt.bindString(10, device_type);
        }
        stmt.bindLong(11, entity.getIsEarLightOn() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsChildLockOn() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceEntity entity) {
        // Same binding as the DatabaseStatement version, but for a plain Android statement. Both
        // must stay identical in order and null handling.
        stmt.clearBindings();
 
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
 
        String mcid = entity.getMcid();
        if (mcid != null) {
            stmt.bindString(2, mcid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getOnline() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsdefense() ? 1L: 0L);
        stmt.bindLong(6, entity.getManager() ? 1L: 0L);
 
        String battery = entity.getBattery();
        if (battery != null) {
            stmt.bindString(7, battery);
        }
        stmt.bindLong(8, entity.getPower() ? 1L: 0L);
        stmt.bindLong(9, entity.getPower_supply() ? 1L: 0L);
 
        String device_type = entity.getDevice_type();
        if (device_type != null) {
            stmt.bindString(10, device_type);
        }
        stmt.bindLong(11, entity.getIsEarLightOn() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsChildLockOn() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset points at _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceEntity readEntity(Cursor cursor, int offset) {
        // Offset lets the entity's columns sit anywhere in a wider cursor row; for example, when
        // offset is 5 the name column is read from position 7. Text columns are null-checked but
        // boolean columns are not: getShort != 0 turns any non-zero value into true and 0 into
        // false.
        DeviceEntity entity = new DeviceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mcid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getShort(offset + 3) != 0, // online
            cursor.getShort(offset + 4) != 0, // isdefense
            cursor.getShort(offset + 5) != 0, // manager
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // battery
            cursor.getShort(offset + 7) != 0, // power
            cursor.getShort(offset + 8) != 0, // power_supply
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // device_type
            cursor.getShort(offset + 10) != 0, // isEarLightOn
            cursor.getShort(offset + 11) != 0 // isChildLockOn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceEntity entity, int offset) {
        // Refills an existing instance field by field with the same mapping, overwriting every
        // field including the key.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMcid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOnline(cursor.getShort(offset + 3) != 0);
        entity.setIsdefense(cursor.getShort(offset + 4) != 0);
        entity.setManager(cursor.getShort(offset + 5) != 0);
        entity.setBattery(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPower(cursor.getShort(offset + 7) != 0);
        entity.setPower_supply(cursor.getShort(offset + 8) != 0);
        entity.setDevice_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsEarLightOn(cursor.getShort(offset + 10) != 0);
        entity.setIsChildLockOn(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeviceEntity entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so an entity inserted as row 7
        // gets autoId 7 and can then be updated or deleted by key.
        entity.setAutoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceEntity entity) {
        // An entity with no autoId counts as not yet stored. Unlike getKey, this reads the entity
        // directly, so the entity must not be null.
        return entity.getAutoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true permits updates of existing rows through this data access object.
        return true;
    }
    
}

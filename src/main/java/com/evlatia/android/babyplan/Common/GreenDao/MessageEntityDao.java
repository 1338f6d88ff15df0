/*
 * Stores MessageEntity objects in MESSAGE_ENTITY as an auto-assigned _id plus two nullable text
 * columns, time and deviceID. Entities reach the table through the bindValues methods and come
 * back through the readEntity methods. Both sides use the column order fixed in createTable. Once
 * a row is inserted, its id is copied into the object so that later writes target that row.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Common.MinoNixBean.MessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for MessageEntity: one row per unread voice message push, tied to its device by deviceID.
 */
public class MessageEntityDao extends AbstractDao<MessageEntity, Long> {

    /**
     * Spelled out again as a literal in createTable and dropTable, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "MESSAGE_ENTITY";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        /**
         * time is kept as TEXT. Its values are stored and compared as strings, not as numbers.
         */
        public final static Property Time = new Property(1, String.class, "time", false, "time");
        public final static Property DeviceID = new Property(2, String.class, "deviceID", false, "deviceID");
    }

    public MessageEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also keeps the DaoSession that created this DAO.
     */
    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MigrationHelper copies old rows into this table by column name. If a column is added
        // here and allows NULL, it starts as NULL for existing rows.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"time\" TEXT," + // 1: time
                "\"deviceID\" TEXT);"); // 2: deviceID
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n holds the column with ordinal n - 1. For example, deviceID has ordinal 2 and
     * binds at 3, and a null time leaves parameter 2 NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        // Clears values left over from an earlier use of the statement, so that skipped null
        // fields really go in as NULL.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }

        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(3, deviceID);
        }
    }

    /**
     * Same mapping for the Android SQLiteStatement path. It must stay identical to the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }

        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(3, deviceID);
        }
    }

    /**
     * Reads only the key column at offset. It returns null when the row carries no _id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset + 2, turning NULL columns into null
        // fields.
        MessageEntity entity = new MessageEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // deviceID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Fills an existing object from the row instead of allocating a new one, using the same
        // offsets as the constructor form above.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // Writes the row id back so that the object now counts as stored for hasKey and later
        // updates.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageEntity entity) {
        // An entity whose autoId was never set is treated as not yet in the table.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows readEntity(Cursor, MessageEntity, int) to overwrite an existing object's fields.
        return true;
    }

}

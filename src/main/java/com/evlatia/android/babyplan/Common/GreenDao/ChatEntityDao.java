/*
 * Stores ChatEntity objects in the CHAT_ENTITY SQLite table through greenDAO's AbstractDao. The
 * base class calls bindValues to turn one entity into statement slots 1 to 7, and calls readEntity
 * or readKey to turn a cursor row back into an entity or its key, starting at a given column
 * offset. The autoId key is assigned by SQLite on insert and copied back by updateKeyAfterInsert,
 * after which getKey and hasKey report it. The three int fields id, type and duration are bound
 * and read in every case, while userid, content and time may be null. Properties, createTable, the
 * binders and the readers all rely on one shared column order.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Common.MinoNixBean.ChatEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for ChatEntity, keyed by the Long autoId stored in the "_id" column.
 */
public class ChatEntityDao extends AbstractDao<ChatEntity, Long> {

    /**
     * Must match the quoted table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "CHAT_ENTITY";

    /**
     * Properties of entity ChatEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "id");
        public final static Property Type = new Property(2, int.class, "type", false, "type");
        public final static Property Userid = new Property(3, String.class, "userid", false, "userid");
        public final static Property Content = new Property(4, String.class, "content", false, "content");
        public final static Property Duration = new Property(5, int.class, "duration", false, "duration");
        public final static Property Time = new Property(6, String.class, "time", false, "time");
    }

    public ChatEntityDao(DaoConfig config) {
        super(config);
    }

    public ChatEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns a second createTable on the same database into a no-op instead of
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"id\" INTEGER NOT NULL ," + // 1: id
                "\"type\" INTEGER NOT NULL ," + // 2: type
                "\"userid\" TEXT," + // 3: userid
                "\"content\" TEXT," + // 4: content
                "\"duration\" INTEGER NOT NULL ," + // 5: duration
                "\"time\" TEXT);"); // 6: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a missing table succeed quietly instead of raising an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatEntity entity) {
        // Clearing first stops a reused statement from keeping values of the previous entity;
        // every slot not bound below is stored as NULL.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        // With no autoId, _id is left NULL so SQLite assigns the next AUTOINCREMENT value; with
        // one, the row is written under that _id.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // id and type are primitive ints and go into slots 2 and 3 in every case, matching their
        // NOT NULL columns.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        // duration sits between content and time, so its slot is 6 and time takes 7; the order
        // must follow createTable.
        stmt.bindLong(6, entity.getDuration());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatEntity entity) {
        // Same seven slots as the DatabaseStatement version for a raw Android SQLiteStatement; any
        // change must be made to both methods.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getDuration());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only _id at offset+0 is read; a NULL there yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatEntity readEntity(Cursor cursor, int offset) {
        // Each argument is read at offset plus its column index; with offset 0, for example,
        // content comes from cursor column 4 and time from column 6.
        ChatEntity entity = new ChatEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getInt(offset + 1), // id
                cursor.getInt(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
                cursor.getInt(offset + 5), // duration
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatEntity entity, int offset) {
        // Sets each field of an existing object from the same positions the constructor form
        // reads, so the order here must stay in step with it.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setUserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.getInt(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatEntity entity, long rowId) {
        // SQLite's row id for the new row becomes the entity's autoId, so a later update or delete
        // of the same object can find the row.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatEntity entity) {
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatEntity entity) {
        // A missing autoId marks the entity as never inserted; the base class then has no key to
        // look it up by.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows the base class to refill existing objects through the in-place readEntity.
        return true;
    }

}

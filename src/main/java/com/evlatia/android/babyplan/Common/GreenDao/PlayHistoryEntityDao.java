/*
 * Maps PlayHistoryEntity objects to PLAY_HISTORY_ENTITY, which has an auto-assigned _id and ten
 * NOT NULL columns. The id column must be unique across rows. The bindValues methods write every
 * field of an entity into statement parameters 2 to 11, and the readEntity methods read the same
 * columns back at offsets 1 to 10. fav_able is a Java boolean stored as the integer 1 or 0.
 * Because the table forbids NULL outside _id, only autoId is checked for null anywhere in the
 * class.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.User.Orm.PlayHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for PlayHistoryEntity. id is UNIQUE and name, res_id, res_db are NOT NULL, as the entity's
 * annotations ask; those three are bound without a null check.
 */
public class PlayHistoryEntityDao extends AbstractDao<PlayHistoryEntity, Long> {

    /**
     * Repeated as a literal inside createTable and dropTable, so the three must agree.
     */
    public static final String TABLENAME = "PLAY_HISTORY_ENTITY";

    /**
     * Properties of entity PlayHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        /**
         * id is a separate integer column from the _id row key. Lookups by id go through this
         * property, not through getKey.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "id");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Res_id = new Property(3, String.class, "res_id", false, "res_id");
        public final static Property Res_db = new Property(4, String.class, "res_db", false, "res_db");
        public final static Property Time = new Property(5, int.class, "time", false, "time");
        public final static Property Current_length = new Property(6, int.class, "current_length", false, "current_length");
        public final static Property Length = new Property(7, int.class, "length", false, "length");
        /**
         * Declared boolean but stored as INTEGER. It is written as 1L or 0L and read back as
         * non-zero.
         */
        public final static Property Fav_able = new Property(8, boolean.class, "fav_able", false, "fav_able");
        public final static Property Favorite_id = new Property(9, int.class, "favorite_id", false, "favorite_id");
        public final static Property Available = new Property(10, int.class, "available", false, "available");
    }

    public PlayHistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public PlayHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because id is UNIQUE, inserting a second row with an id that already exists breaks the
        // constraint, and the insert fails. If MigrationHelper later finds a NOT NULL column that
        // the old table lacked, it fills that column with "" for TEXT and with 0 otherwise.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_HISTORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"id\" INTEGER NOT NULL UNIQUE ," + // 1: id
                "\"name\" TEXT NOT NULL ," + // 2: name
                "\"res_id\" TEXT NOT NULL ," + // 3: res_id
                "\"res_db\" TEXT NOT NULL ," + // 4: res_db
                "\"time\" INTEGER NOT NULL ," + // 5: time
                "\"current_length\" INTEGER NOT NULL ," + // 6: current_length
                "\"length\" INTEGER NOT NULL ," + // 7: length
                "\"fav_able\" INTEGER NOT NULL ," + // 8: fav_able
                "\"favorite_id\" INTEGER NOT NULL ," + // 9: favorite_id
                "\"available\" INTEGER NOT NULL );"); // 10: available
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayHistoryEntity entity) {
        // The statement may be reused, so this stops a previous entity's autoId from carrying over
        // when this one has none.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            // With no autoId, _id stays NULL and SQLite numbers the row itself.
            stmt.bindLong(1, autoId);
        }
        // Primitive fields are always bound, so 0 is stored as 0, never as NULL.
        stmt.bindLong(2, entity.getId());
        // These three strings are bound without a check. A null name, res_id or res_db is rejected
        // by the bind call rather than stored.
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getRes_id());
        stmt.bindString(5, entity.getRes_db());
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getCurrent_length());
        stmt.bindLong(8, entity.getLength());
        // A true value becomes 1 and a false value becomes 0. readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(9, entity.getFav_able() ? 1L: 0L);
        stmt.bindLong(10, entity.getFavorite_id());
        stmt.bindLong(11, entity.getAvailable());
    }

    /**
     * Same eleven bindings for Android's SQLiteStatement. Both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayHistoryEntity entity) {
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getRes_id());
        stmt.bindString(5, entity.getRes_db());
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getCurrent_length());
        stmt.bindLong(8, entity.getLength());
        stmt.bindLong(9, entity.getFav_able() ? 1L: 0L);
        stmt.bindLong(10, entity.getFavorite_id());
        stmt.bindLong(11, entity.getAvailable());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, or returns null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayHistoryEntity readEntity(Cursor cursor, int offset) {
        // Only _id is tested with isNull. The other columns are NOT NULL, so they are read
        // directly with their typed getters, starting at offset + 1.
        PlayHistoryEntity entity = new PlayHistoryEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getInt(offset + 1), // id
                cursor.getString(offset + 2), // name
                cursor.getString(offset + 3), // res_id
                cursor.getString(offset + 4), // res_db
                cursor.getInt(offset + 5), // time
                cursor.getInt(offset + 6), // current_length
                cursor.getInt(offset + 7), // length
                cursor.getShort(offset + 8) != 0, // fav_able
                cursor.getInt(offset + 9), // favorite_id
                cursor.getInt(offset + 10) // available
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayHistoryEntity entity, int offset) {
        // Refreshes an existing entity field by field, with the same offsets and the same boolean
        // conversion as the constructor form above.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setRes_id(cursor.getString(offset + 3));
        entity.setRes_db(cursor.getString(offset + 4));
        entity.setTime(cursor.getInt(offset + 5));
        entity.setCurrent_length(cursor.getInt(offset + 6));
        entity.setLength(cursor.getInt(offset + 7));
        entity.setFav_able(cursor.getShort(offset + 8) != 0);
        entity.setFavorite_id(cursor.getInt(offset + 9));
        entity.setAvailable(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayHistoryEntity entity, long rowId) {
        // rowId equals the new _id. Storing it makes hasKey true, so later saves of this object
        // update the row instead of inserting a new one.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayHistoryEntity entity) {
        // A null entity yields a null key, not an exception.
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayHistoryEntity entity) {
        // Needs a non-null entity. It returns false while autoId is unset.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, which lets readEntity(Cursor, PlayHistoryEntity, int) reload an entity in place.
        return true;
    }

}

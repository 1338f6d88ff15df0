/*
 * Maps BabyInfoEntity objects to the BABY_INFO_ENTITY table for greenDAO. Eight columns keep one
 * order across createTable, Properties, both bindValues methods and both readEntity methods:
 * autoId, then babyId, then six text columns ending with deviceId. Unlike the current-baby table,
 * babyId has no UNIQUE constraint here, so the same babyId may appear in several rows, for example
 * once for each deviceId. SQLite assigns autoId, and it is copied back to the entity after insert.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for BabyInfoEntity: the babies of each device, tied to it by deviceId.
 */
public class BabyInfoEntityDao extends AbstractDao<BabyInfoEntity, Long> {

    public static final String TABLENAME = "BABY_INFO_ENTITY";

    /**
     * Properties of entity BabyInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        /**
         * Not unique, so duplicate babyIds are stored side by side and a lookup by babyId can
         * return several rows.
         */
        public final static Property BabyId = new Property(1, int.class, "babyId", false, "babyId");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "nickname");
        public final static Property Img = new Property(3, String.class, "img", false, "img");
        public final static Property Sex = new Property(4, String.class, "sex", false, "sex");
        public final static Property Birthday = new Property(5, String.class, "birthday", false, "birthday");
        public final static Property Tags = new Property(6, String.class, "tags", false, "tags");
        public final static Property DeviceId = new Property(7, String.class, "deviceId", false, "deviceId");
    }

    public BabyInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public BabyInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BABY_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"babyId\" INTEGER NOT NULL ," + // 1: babyId
                "\"nickname\" TEXT," + // 2: nickname
                "\"img\" TEXT," + // 3: img
                "\"sex\" TEXT," + // 4: sex
                "\"birthday\" TEXT," + // 5: birthday
                "\"tags\" TEXT," + // 6: tags
                "\"deviceId\" TEXT);"); // 7: deviceId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the drop fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BABY_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BabyInfoEntity entity) {
        // Bindings are cleared first so that a reused statement never carries a previous entity's
        // values into the columns left unbound below; those columns become NULL.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        // Example: autoId null, babyId 3, deviceId "d1" and every other text field null bind only
        // index 2 to 3 and index 8 to "d1"; the rest stay NULL and SQLite picks _id.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // Always bound, since babyId is a primitive in a NOT NULL column; statement index 2 is its
        // ordinal 1 plus one.
        stmt.bindLong(2, entity.getBabyId());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }

        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(7, tags);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(8, deviceId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BabyInfoEntity entity) {
        // Same order and null handling as the DatabaseStatement version; a column moved in one
        // method must move in the other.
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

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }

        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(7, tags);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(8, deviceId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 when querying this table
        // alone.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BabyInfoEntity readEntity(Cursor cursor, int offset) {
        // Every column except babyId goes through isNull, so a SQL NULL comes back as null; babyId
        // relies on its NOT NULL constraint.
        BabyInfoEntity entity = new BabyInfoEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getInt(offset + 1), // babyId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sex
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tags
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // deviceId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BabyInfoEntity entity, int offset) {
        // Overwrites each field of the given entity in place, clearing any field whose column is
        // NULL.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBabyId(cursor.getInt(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTags(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(BabyInfoEntity entity, long rowId) {
        // The SQLite row id becomes the entity's key, which later update and delete calls use to
        // find the row.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BabyInfoEntity entity) {
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BabyInfoEntity entity) {
        // A null autoId means this entity has not been inserted yet.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Stores BannerEntity objects as rows of the BANNER_ENTITY SQLite table for greenDAO's
 * AbstractDao, which calls these methods. On insert or update it calls bindValues to fill
 * statement slots 1 to 5 in column order. On queries it calls readEntity, or readKey for the key
 * alone, with a cursor offset where this table's five columns begin. After an insert,
 * updateKeyAfterInsert copies the new row id into autoId, and getKey and hasKey let the base class
 * find entities by that key. createTable, both bindValues methods, both readEntity methods and
 * Properties all use the same column order, so a new field must go into each of them at the same
 * position.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Common.Bean.BannerEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for BannerEntity, keyed by the Long autoId stored in the "_id" column.
 */
public class BannerEntityDao extends AbstractDao<BannerEntity, Long> {

    /**
     * Must match the quoted table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "BANNER_ENTITY";

    /**
     * Properties of entity BannerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Adid = new Property(1, int.class, "adid", false, "adid");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Link = new Property(3, String.class, "link", false, "link");
        public final static Property Pic = new Property(4, String.class, "pic", false, "pic");
    }

    public BannerEntityDao(DaoConfig config) {
        super(config);
    }

    public BannerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of raising an SQL error; DaoMaster's OpenHelper.onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"adid\" INTEGER NOT NULL ," + // 1: adid
                "\"title\" TEXT," + // 2: title
                "\"link\" TEXT," + // 3: link
                "\"pic\" TEXT);"); // 4: pic
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there passes quietly instead of raising
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerEntity entity) {
        // A statement can be reused for many entities, so it is cleared first; any slot left
        // unbound below then goes in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        // A null autoId leaves slot 1 as NULL, so SQLite picks the next _id; a set autoId writes
        // the row under that exact _id.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // adid is a primitive int, so it is bound in every case, which fits its NOT NULL column.
        stmt.bindLong(2, entity.getAdid());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
    }

    /**
     * Binds the same slots as the DatabaseStatement version, for a raw Android SQLiteStatement, so
     * the two methods must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerEntity entity) {
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getAdid());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; a NULL there gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BannerEntity readEntity(Cursor cursor, int offset) {
        // offset lets a row be read from a cursor that has other columns first; with offset 3, for
        // example, title is read from cursor column 5.
        BannerEntity entity = new BannerEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getInt(offset + 1), // adid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // pic
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerEntity entity, int offset) {
        // Refills an existing object in place from the same column positions as the constructor
        // form, so the caller's reference stays the same.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdid(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(BannerEntity entity, long rowId) {
        // rowId is the value SQLite gave to _id; the first insert into a new table gets 1, and the
        // caller's object then carries that key.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BannerEntity entity) {
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BannerEntity entity) {
        // An entity without autoId counts as not yet stored, so key-based calls such as update or
        // delete have no row to match.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refill existing entity objects through the in-place
        // readEntity.
        return true;
    }

}

/*
 * Stores CollectEntity objects in the COLLECT_ENTITY SQLite table for greenDAO's AbstractDao.
 * Writing goes through bindValues, which puts the nine fields into statement slots 1 to 9. Reading
 * goes through readEntity or readKey, which take the same nine columns from a cursor starting at
 * an offset. SQLite assigns the autoId key on insert, and updateKeyAfterInsert stores it on the
 * object so that getKey and hasKey can report it later. Five int fields (id, cid, rid, total,
 * length) are bound and read in every case, while title, description and pic may be null.
 * Properties, createTable, the binders and the readers must all keep this one column order.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Common.MinoNixBean.CollectEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for CollectEntity, keyed by the Long autoId stored in the "_id" column.
 */
public class CollectEntityDao extends AbstractDao<CollectEntity, Long> {

    /**
     * Must match the quoted table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "COLLECT_ENTITY";

    /**
     * Properties of entity CollectEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "id");
        public final static Property Cid = new Property(2, int.class, "cid", false, "cid");
        public final static Property Rid = new Property(3, int.class, "rid", false, "rid");
        public final static Property Title = new Property(4, String.class, "title", false, "title");
        public final static Property Description = new Property(5, String.class, "description", false, "description");
        public final static Property Pic = new Property(6, String.class, "pic", false, "pic");
        public final static Property Total = new Property(7, int.class, "total", false, "total");
        public final static Property Length = new Property(8, int.class, "length", false, "length");
    }

    public CollectEntityDao(DaoConfig config) {
        super(config);
    }

    public CollectEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is true, an existing table is left as it is instead of making execSQL
        // raise an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The five INTEGER NOT NULL columns match the primitive int fields, which the binders
        // always supply.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"id\" INTEGER NOT NULL ," + // 1: id
                "\"cid\" INTEGER NOT NULL ," + // 2: cid
                "\"rid\" INTEGER NOT NULL ," + // 3: rid
                "\"title\" TEXT," + // 4: title
                "\"description\" TEXT," + // 5: description
                "\"pic\" TEXT," + // 6: pic
                "\"total\" INTEGER NOT NULL ," + // 7: total
                "\"length\" INTEGER NOT NULL );"); // 8: length
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is true, a missing table causes no SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectEntity entity) {
        // Clearing first means any of title, description or pic that is null below stays NULL, not
        // the value bound for the previous entity.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        // A null autoId leaves _id unbound so SQLite generates it; a set one writes the row under
        // that _id.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // id, cid and rid are primitive ints and fill slots 2 to 4 in every case, matching their
        // NOT NULL columns.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCid());
        stmt.bindLong(4, entity.getRid());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(7, pic);
        }
        // total and length come after the three text columns, so they take slots 8 and 9; each
        // slot equals the column index plus one.
        stmt.bindLong(8, entity.getTotal());
        stmt.bindLong(9, entity.getLength());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectEntity entity) {
        // Same nine slots as the DatabaseStatement version for a raw Android SQLiteStatement, so
        // both methods must change together.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCid());
        stmt.bindLong(4, entity.getRid());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(7, pic);
        }
        stmt.bindLong(8, entity.getTotal());
        stmt.bindLong(9, entity.getLength());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at offset+0; a NULL there gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, each read at offset plus its column index;
        // with offset 2, for example, description comes from cursor column 7 and length from
        // column 10.
        CollectEntity entity = new CollectEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getInt(offset + 1), // id
                cursor.getInt(offset + 2), // cid
                cursor.getInt(offset + 3), // rid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pic
                cursor.getInt(offset + 7), // total
                cursor.getInt(offset + 8) // length
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectEntity entity, int offset) {
        // Refills an existing object from the same positions the constructor form reads; a change
        // to one reader must be copied to the other.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setCid(cursor.getInt(offset + 2));
        entity.setRid(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTotal(cursor.getInt(offset + 7));
        entity.setLength(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(CollectEntity entity, long rowId) {
        // The row id SQLite gave the new row becomes autoId, so a later update or delete of this
        // object finds the right row.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectEntity entity) {
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectEntity entity) {
        // Without autoId the entity is treated as not yet inserted, and key-based calls have no
        // row to target.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class reuse existing objects and refill them through the in-place
        // readEntity.
        return true;
    }

}

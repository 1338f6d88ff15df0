/*
 * Maps AlbumsEntity objects to rows of the ALBUMS_ENTITY table for greenDAO. createTable fixes the
 * column order, and Properties names those columns by ordinal. The bindValues pair writes an
 * entity into a statement and the readEntity pair rebuilds one from a cursor, so all four must
 * agree on the order of the seven columns. SQLite fills the autoId row key on insert, and
 * updateKeyAfterInsert writes it back to the entity.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Common.MinoNixBean.AlbumsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for AlbumsEntity. Type holds the category id as text; the same album may be stored once
 * per category, so id is not unique.
 */
public class AlbumsEntityDao extends AbstractDao<AlbumsEntity, Long> {

    public static final String TABLENAME = "ALBUMS_ENTITY";

    /**
     * Properties of entity AlbumsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "id");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Description = new Property(3, String.class, "description", false, "description");
        public final static Property Img = new Property(4, String.class, "img", false, "img");
        public final static Property Total = new Property(5, int.class, "total", false, "total");
        public final static Property Type = new Property(6, String.class, "type", false, "type");
    }

    public AlbumsEntityDao(DaoConfig config) {
        super(config);
    }

    public AlbumsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table exists; with false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUMS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"id\" INTEGER NOT NULL ," + // 1: id
                "\"title\" TEXT," + // 2: title
                "\"description\" TEXT," + // 3: description
                "\"img\" TEXT," + // 4: img
                "\"total\" INTEGER NOT NULL ," + // 5: total
                "\"type\" TEXT);"); // 6: type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Mirrors createTable: with ifExists false, dropping a table that is missing raises an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUMS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumsEntity entity) {
        // Old bindings are cleared because statements are reused; any field skipped below is then
        // written as NULL, not as a value left over from the previous entity.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        // A null autoId leaves _id unbound, so SQLite assigns the next AUTOINCREMENT value.
        // Example: an entity with autoId null, id 12, title "Songs", total 8 and type "3" binds
        // indexes 2, 3, 6 and 7 and leaves 1, 4 and 5 NULL.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // id and total are primitives in NOT NULL columns, so they are always bound, including
        // when they are 0. Statement indexes are 1-based, one higher than the ordinals in
        // Properties.
        stmt.bindLong(2, entity.getId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
        stmt.bindLong(6, entity.getTotal());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumsEntity entity) {
        // Binds exactly as the DatabaseStatement version does, but for a plain SQLiteStatement;
        // the two methods must change together.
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

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
        stmt.bindLong(6, entity.getTotal());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, 0 for a plain query on
        // this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AlbumsEntity readEntity(Cursor cursor, int offset) {
        // The primitive columns id and total are read without a null check and rely on their NOT
        // NULL constraint; the text columns turn SQL NULL back into null.
        AlbumsEntity entity = new AlbumsEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getInt(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // img
                cursor.getInt(offset + 5), // total
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlbumsEntity entity, int offset) {
        // This in-place variant overwrites every field, so a NULL column clears the value the
        // entity held before.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTotal(cursor.getInt(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(AlbumsEntity entity, long rowId) {
        // Stores the SQLite row id as the entity's key, so later updates and deletes of this
        // object find its row.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlbumsEntity entity) {
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlbumsEntity entity) {
        // A null autoId means no row has been inserted for this entity yet.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

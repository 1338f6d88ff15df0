/*
 * Converts TagEntity objects to and from rows of a seven-column SQLite table for greenDAO's
 * AbstractDao base class. The row key is autoId in the _id column, while id is an ordinary int
 * column stored beside it. bindValues writes fields to a reused prepared statement by 1-based
 * index, and readEntity reads them back from a cursor by offset. Both follow the column order in
 * createTable. After an insert, updateKeyAfterInsert copies SQLite's generated key into autoId.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Fairyland.Orm.TagEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for TagEntity. Properties.Id is the remote module id, not the "_id" key.
 */
public class TagEntityDao extends AbstractDao<TagEntity, Long> {

    /**
     * Kept equal to the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "TAG_ENTITY";

    /**
     * Properties of entity TagEntity.<br/>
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
        public final static Property Icon = new Property(4, String.class, "icon", false, "icon");
        public final static Property Flag = new Property(5, int.class, "flag", false, "flag");
        public final static Property Attr = new Property(6, String.class, "attr", false, "attr");
    }

    public TagEntityDao(DaoConfig config) {
        super(config);
    }

    public TagEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true ifNotExists lets this run against a database that already has the table without
        // an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // id and flag are NOT NULL ints. title, description, icon and attr are nullable TEXT, so
        // only the strings get null checks elsewhere.
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"id\" INTEGER NOT NULL ," + // 1: id
                "\"title\" TEXT," + // 2: title
                "\"description\" TEXT," + // 3: description
                "\"icon\" TEXT," + // 4: icon
                "\"flag\" INTEGER NOT NULL ," + // 5: flag
                "\"attr\" TEXT);"); // 6: attr
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TagEntity entity) {
        // Resets every parameter to NULL first, because the statement is reused and skipped null
        // strings must not keep another tag's values.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        // Leaving autoId unbound stores NULL, and SQLite then assigns the next key.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // id is a primitive int, always bound, and kept separate from autoId; two rows may hold
        // the same id, since only _id is the primary key.
        stmt.bindLong(2, entity.getId());

        String title = entity.getTitle();
        // A null title, description, icon or attr is simply not bound and ends up NULL.
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        // flag goes to parameter 6, its ordinal 5 plus one; for example, a flag of 0 is stored as
        // 0, not NULL.
        stmt.bindLong(6, entity.getFlag());

        String attr = entity.getAttr();
        if (attr != null) {
            stmt.bindString(7, attr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TagEntity entity) {
        // Must stay identical to the DatabaseStatement overload: same fields, same indexes, same
        // null handling.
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

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        stmt.bindLong(6, entity.getFlag());

        String attr = entity.getAttr();
        if (attr != null) {
            stmt.bindString(7, attr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TagEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the property ordinal. With offset 0, id comes from
        // column 1 and flag from column 5; both are read without a null check because their
        // columns are NOT NULL.
        TagEntity entity = new TagEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getInt(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
                cursor.getInt(offset + 5), // flag
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // attr
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TagEntity entity, int offset) {
        // Refreshes an existing TagEntity field by field, so string fields become null again when
        // the row holds NULL.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFlag(cursor.getInt(offset + 5));
        entity.setAttr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(TagEntity entity, long rowId) {
        // rowId is the new _id, because _id is the INTEGER PRIMARY KEY. It goes into autoId, not
        // id, which keeps its own value.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TagEntity entity) {
        // Accepts null and then returns null.
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TagEntity entity) {
        // Tests autoId, not id; the entity must be non-null.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because this DAO writes into existing TagEntity objects via updateKeyAfterInsert
        // and the filling readEntity.
        return true;
    }

}

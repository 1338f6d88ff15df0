/*
 * Converts Student objects to and from rows of a six-column SQLite table for greenDAO's
 * AbstractDao base class. Writes go through the two bindValues overloads, which bind fields by
 * index into a reused statement. Reads go through readEntity and readKey, which pull the same
 * columns from a cursor starting at a given offset. Column positions tie createTable, the bind
 * indexes and the cursor offsets together, so all three must change together. Ids come from
 * SQLite's AUTOINCREMENT and are copied back after insert.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Common.Orm.Student;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for Student (greenDAO test screens), keyed by the Long id stored in the "_id" column.
 */
public class StudentDao extends AbstractDao<Student, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "STUDENT";

    /**
     * Properties of entity Student.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Sex = new Property(2, String.class, "sex", false, "sex");
        public final static Property Img = new Property(3, String.class, "img", false, "img");
        public final static Property Age = new Property(4, int.class, "age", false, "age");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "createTime");
    }

    public StudentDao(DaoConfig config) {
        super(config);
    }

    public StudentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes repeated creation harmless, because the statement is skipped when
        // the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only age is NOT NULL; the TEXT columns accept NULL, which matches the null checks in
        // bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"sex\" TEXT," + // 2: sex
                "\"img\" TEXT," + // 3: img
                "\"age\" INTEGER NOT NULL ," + // 4: age
                "\"createTime\" TEXT);"); // 5: createTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Student entity) {
        // Clearing resets every parameter to NULL, so the skipped null fields below do not carry
        // values over from the previously bound Student.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays NULL and SQLite generates the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        // Null strings are skipped rather than bound, which leaves that column NULL in the row.
        if (name != null) {
            stmt.bindString(2, name);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
        // age is a primitive int and is always bound; for example, age 25 goes to parameter 5, its
        // ordinal 4 plus one.
        stmt.bindLong(5, entity.getAge());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Student entity) {
        // Mirrors the DatabaseStatement overload binding for binding, so the two must be edited
        // together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
        stmt.bindLong(5, entity.getAge());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null for a NULL _id, otherwise the long at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Student readEntity(Cursor cursor, int offset) {
        // With offset 3, id is read from column 3, name from 4 and age from 7. age has no null
        // check because its column is NOT NULL.
        Student entity = new Student( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sex
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img
                cursor.getInt(offset + 4), // age
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Student entity, int offset) {
        // Overwrites every field of an existing Student, setting strings back to null where the
        // row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAge(cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Student entity, long rowId) {
        // The insert's rowId equals _id because _id is the INTEGER PRIMARY KEY; storing it on the
        // object lets later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Student entity) {
        // Returns null for a null Student instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Student entity) {
        // The Student must be non-null here; the result is true once id has been set, for example
        // by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because updateKeyAfterInsert and the filling readEntity change existing Student
        // objects in place.
        return true;
    }

}

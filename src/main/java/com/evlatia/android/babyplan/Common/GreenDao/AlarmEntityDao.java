/*
 * Maps AlarmEntity objects to rows of the ALARM_ENTITY table for greenDAO's AbstractDao.
 * Properties names the twelve columns with ordinals 0 to 11, and createTable and dropTable manage
 * the schema. The pair of bindValues methods writes an entity into a statement, and the pair of
 * readEntity methods rebuilds an entity from a cursor. Column position is the shared contract:
 * ordinal n is bind index n+1 and cursor column offset+n. Adding or moving a column therefore
 * means changing Properties, the CREATE statement, both bindValues methods and both readEntity
 * methods together.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AlarmEntityDao extends AbstractDao<AlarmEntity, Long> {

    /**
     * The same name is written literally, in quotes, in createTable and dropTable, so a rename
     * must touch all three places.
     */
    public static final String TABLENAME = "ALARM_ENTITY";

    /**
     * Properties of entity AlarmEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. Only
         * AutoId is marked as the key, and its column is _id rather than autoId.
         */
        public final static Property AutoId = new Property(0, Long.class,
                "autoId", true, "_id");
        public final static Property AlarmId = new Property(1, String.class,
                "alarmId", false, "alarmId");
        public final static Property Timer = new Property(2, int.class,
                "timer", false, "timer");
        public final static Property Timezone = new Property(3, String.class,
                "timezone", false, "timezone");
        public final static Property Type = new Property(4, int.class, "type",
                false, "type");
        public final static Property Name = new Property(5, String.class,
                "name", false, "name");
        public final static Property Sound = new Property(6, String.class,
                "sound", false, "sound");
        public final static Property Repeat = new Property(7, String.class,
                "repeat", false, "repeat");
        public final static Property Status = new Property(8, int.class,
                "status", false, "status");
        public final static Property Extra = new Property(9, String.class,
                "extra", false, "extra");
        public final static Property Week = new Property(10, int.class,
                "week", false, "week");
        public final static Property CurrentDay = new Property(11, int.class,
                "currentDay", false, "currentDay");
    }

    public AlarmEntityDao(DaoConfig config) {
        super(config);
    }

    public AlarmEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ALARM_ENTITY"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id lets SQLite choose the key when the bound value is NULL. The int
        // fields get INTEGER NOT NULL columns, and the String fields get nullable TEXT columns.
        db.execSQL("CREATE TABLE "
                + constraint
                + "\"ALARM_ENTITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"alarmId\" TEXT," + // 1: alarmId
                "\"timer\" INTEGER NOT NULL ," + // 2: timer
                "\"timezone\" TEXT," + // 3: timezone
                "\"type\" INTEGER NOT NULL ," + // 4: type
                "\"name\" TEXT," + // 5: name
                "\"sound\" TEXT," + // 6: sound
                "\"repeat\" TEXT," + // 7: repeat
                "\"status\" INTEGER NOT NULL ," + // 8: status
                "\"extra\" TEXT," + // 9: extra
                "\"week\" INTEGER NOT NULL ," + // 10: week
                "\"currentDay\" INTEGER NOT NULL );"); // 11: currentDay
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "ALARM_ENTITY", which succeeds even
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
                + "\"ALARM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmEntity entity) {
        // Clearing first turns every column skipped below into NULL, instead of keeping a value
        // bound for a previous entity on a reused statement.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        // A null autoId leaves parameter 1 NULL, so SQLite assigns a new row id on insert.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }

        String alarmId = entity.getAlarmId();
        if (alarmId != null) {
            stmt.bindString(2, alarmId);
        }
        // Primitive int fields are bound every time, matching their NOT NULL columns. The bind
        // index is the ordinal plus one, so timer at ordinal 2 goes to index 3.
        stmt.bindLong(3, entity.getTimer());

        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(4, timezone);
        }
        stmt.bindLong(5, entity.getType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String sound = entity.getSound();
        if (sound != null) {
            stmt.bindString(7, sound);
        }

        String repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(8, repeat);
        }
        stmt.bindLong(9, entity.getStatus());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(10, extra);
        }
        stmt.bindLong(11, entity.getWeek());
        stmt.bindLong(12, entity.getCurrentDay());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but written for Android's SQLiteStatement.
     * Both must change together, or the two paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmEntity entity) {
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }

        String alarmId = entity.getAlarmId();
        if (alarmId != null) {
            stmt.bindString(2, alarmId);
        }
        stmt.bindLong(3, entity.getTimer());

        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(4, timezone);
        }
        stmt.bindLong(5, entity.getType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String sound = entity.getSound();
        if (sound != null) {
            stmt.bindString(7, sound);
        }

        String repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(8, repeat);
        }
        stmt.bindLong(9, entity.getStatus());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(10, extra);
        }
        stmt.bindLong(11, entity.getWeek());
        stmt.bindLong(12, entity.getCurrentDay());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. The offset lets a row start partway along
        // the cursor; for example, offset 3 reads the key from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AlarmEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which must match the column order; with offset
        // 0, currentDay comes from column 11. Nullable Long and String columns are tested with
        // isNull, so a NULL _id becomes a null autoId rather than 0. The NOT NULL int columns are
        // read directly.
        AlarmEntity entity = new AlarmEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // alarmId
                cursor.getInt(offset + 2), // timer
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timezone
                cursor.getInt(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sound
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // repeat
                cursor.getInt(offset + 8), // status
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extra
                cursor.getInt(offset + 10), // week
                cursor.getInt(offset + 11) // currentDay
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AlarmEntity entity, int offset) {
        // Refills an existing instance from the same column positions the constructor-based
        // readEntity uses, so the two methods must stay in agreement.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor
                .getLong(offset + 0));
        entity.setAlarmId(cursor.isNull(offset + 1) ? null : cursor
                .getString(offset + 1));
        entity.setTimer(cursor.getInt(offset + 2));
        entity.setTimezone(cursor.isNull(offset + 3) ? null : cursor
                .getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor
                .getString(offset + 5));
        entity.setSound(cursor.isNull(offset + 6) ? null : cursor
                .getString(offset + 6));
        entity.setRepeat(cursor.isNull(offset + 7) ? null : cursor
                .getString(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setExtra(cursor.isNull(offset + 9) ? null : cursor
                .getString(offset + 9));
        entity.setWeek(cursor.getInt(offset + 10));
        entity.setCurrentDay(cursor.getInt(offset + 11));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(AlarmEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity. After this, hasKey returns true and
        // later updates or deletes can find the row.
        entity.setAutoId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(AlarmEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(AlarmEntity entity) {
        // False means the entity has no key yet, as is the case before its first insert.
        return entity.getAutoId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

package com.evlatia.android.babyplan.Common.GreenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app database: knows the schema version, creates all tables, and holds
 * one DaoConfig per DAO class from which DaoSession builds its DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising it makes the open helper call onUpgrade (AutoOpenHelper migrates every table).
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ResourceEntityDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        TagEntityDao.createTable(db, ifNotExists);
        UserInfoEntityDao.createTable(db, ifNotExists);
        BabyInfoCurrentEntityDao.createTable(db, ifNotExists);
        PlayHistoryEntityDao.createTable(db, ifNotExists);
        BannerEntityDao.createTable(db, ifNotExists);
        SettingPushEntityDao.createTable(db, ifNotExists);
        StudentDao.createTable(db, ifNotExists);
        BabyInfoEntityDao.createTable(db, ifNotExists);
        ChildLockEntityDao.createTable(db, ifNotExists);
        AlbumsEntityDao.createTable(db, ifNotExists);
        DeviceHardInfoEntityDao.createTable(db, ifNotExists);
        CustomAlbumEntityDao.createTable(db, ifNotExists);
        CollectEntityDao.createTable(db, ifNotExists);
        ChatEntityDao.createTable(db, ifNotExists);
        AlarmEntityDao.createTable(db, ifNotExists);
        MessageEntityDao.createTable(db, ifNotExists);
        UsersBeanEntityDao.createTable(db, ifNotExists);
        DeviceEntityDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO that DaoSession builds must be registered here, or its config is missing from
        // daoConfigMap and the session cannot be created.
        registerDaoClass(ResourceEntityDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(TagEntityDao.class);
        registerDaoClass(UserInfoEntityDao.class);
        registerDaoClass(BabyInfoCurrentEntityDao.class);
        registerDaoClass(PlayHistoryEntityDao.class);
        registerDaoClass(BannerEntityDao.class);
        registerDaoClass(SettingPushEntityDao.class);
        registerDaoClass(StudentDao.class);
        registerDaoClass(BabyInfoEntityDao.class);
        registerDaoClass(ChildLockEntityDao.class);
        registerDaoClass(AlbumsEntityDao.class);
        registerDaoClass(DeviceHardInfoEntityDao.class);
        registerDaoClass(CustomAlbumEntityDao.class);
        registerDaoClass(CollectEntityDao.class);
        registerDaoClass(ChatEntityDao.class);
        registerDaoClass(AlarmEntityDao.class);
        registerDaoClass(MessageEntityDao.class);
        registerDaoClass(UsersBeanEntityDao.class);
        registerDaoClass(DeviceEntityDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database at SCHEMA_VERSION and creates all tables on first use. Subclasses decide
     * what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}

/*
 * Opens the greenDAO database through the generated OpenHelper. On a schema upgrade, it passes
 * each entity's DAO class in turn to MigrationHelper.migrate, making twenty calls in the listed
 * order. oldVersion and newVersion are not read, so every upgrade runs the whole list no matter
 * which versions are involved.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class AutoOpenHelper extends DaoMaster.OpenHelper {
    public AutoOpenHelper(Context context, String name) {
        super(context, name);
    }

    public AutoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
    /**
     * A DAO class missing from this list gets no migrate call on upgrade, so each new entity DAO
     * needs its own line here.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, StudentDao.class);//宝宝
        MigrationHelper.migrate(db, SearchHistoryDao.class);//搜索历史

        MigrationHelper.migrate(db, UserInfoEntityDao.class);//token管理
        MigrationHelper.migrate(db, DeviceEntityDao.class);//设备详情
        MigrationHelper.migrate(db, BabyInfoEntityDao.class);//关联的宝宝
        MigrationHelper.migrate(db, AlbumsEntityDao.class);//专辑子集
        MigrationHelper.migrate(db, PlayHistoryEntityDao.class);//播放历史
        MigrationHelper.migrate(db, UsersBeanEntityDao.class);//用户
        MigrationHelper.migrate(db, CollectEntityDao.class);//收藏
        MigrationHelper.migrate(db, ChatEntityDao.class);//群组
        MigrationHelper.migrate(db, CustomAlbumEntityDao.class);//专辑父类
        MigrationHelper.migrate(db, TagEntityDao.class);//tag缓存
        MigrationHelper.migrate(db, ResourceEntityDao.class);//视频详情
        MigrationHelper.migrate(db, BabyInfoCurrentEntityDao.class);//当前宝贝
        MigrationHelper.migrate(db, BannerEntityDao.class);//头条管理
        MigrationHelper.migrate(db, AlarmEntityDao.class);//闹钟
        MigrationHelper.migrate(db, DeviceHardInfoEntityDao.class);//设备相关的信息
        MigrationHelper.migrate(db, MessageEntityDao.class);//消息中心数据
        MigrationHelper.migrate(db, ChildLockEntityDao.class);//儿童锁
        MigrationHelper.migrate(db, SettingPushEntityDao.class);//推送设置
    }
}

/*
 * Builds one database session that owns a data access object for each of twenty entity tables and
 * hands them out to callers. The constructor copies each table's shared configuration from the
 * given map and sets up that copy's entity cache for the chosen identity scope type. It then
 * builds the data access object on that copy and registers it under its entity class, so the base
 * session's generic insert, load, update and delete calls can find it. The copies are the state
 * this session shares with its data access objects, and clear empties their caches without
 * touching the database.
 */
package com.evlatia.android.babyplan.Common.GreenDao;

import com.evlatia.android.babyplan.Common.Bean.BannerEntity;
import com.evlatia.android.babyplan.Common.Bean.SettingPushEntity;
import com.evlatia.android.babyplan.Common.Orm.Student;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlbumsEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.ChatEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.ChildLockEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.CollectEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.CustomAlbumEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceHardInfoEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.MessageEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.UsersBeanEntity;
import com.evlatia.android.babyplan.Device.Orm.DeviceEntity;
import com.evlatia.android.babyplan.Fairyland.Orm.ResourceEntity;
import com.evlatia.android.babyplan.Fairyland.Orm.SearchHistory;
import com.evlatia.android.babyplan.Fairyland.Orm.TagEntity;
import com.evlatia.android.babyplan.User.Orm.BabyInfoCurrentEntity;
import com.evlatia.android.babyplan.User.Orm.PlayHistoryEntity;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each table's configuration. Each one holds that table's identity
     * scope, which the matching data access object reads and writes and which clear empties.
     */
    private final DaoConfig resourceEntityDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig tagEntityDaoConfig;
    private final DaoConfig userInfoEntityDaoConfig;
    private final DaoConfig babyInfoCurrentEntityDaoConfig;
    private final DaoConfig playHistoryEntityDaoConfig;
    private final DaoConfig bannerEntityDaoConfig;
    private final DaoConfig settingPushEntityDaoConfig;
    private final DaoConfig studentDaoConfig;
    private final DaoConfig babyInfoEntityDaoConfig;
    private final DaoConfig childLockEntityDaoConfig;
    private final DaoConfig albumsEntityDaoConfig;
    private final DaoConfig deviceHardInfoEntityDaoConfig;
    private final DaoConfig customAlbumEntityDaoConfig;
    private final DaoConfig collectEntityDaoConfig;
    private final DaoConfig chatEntityDaoConfig;
    private final DaoConfig alarmEntityDaoConfig;
    private final DaoConfig messageEntityDaoConfig;
    private final DaoConfig usersBeanEntityDaoConfig;
    private final DaoConfig deviceEntityDaoConfig;

    /**
     * One data access object per table, each built on the configuration copy for the same table
     * and bound to this session. All are final and are created once in the constructor.
     */
    private final ResourceEntityDao resourceEntityDao;
    private final SearchHistoryDao searchHistoryDao;
    private final TagEntityDao tagEntityDao;
    private final UserInfoEntityDao userInfoEntityDao;
    private final BabyInfoCurrentEntityDao babyInfoCurrentEntityDao;
    private final PlayHistoryEntityDao playHistoryEntityDao;
    private final BannerEntityDao bannerEntityDao;
    private final SettingPushEntityDao settingPushEntityDao;
    private final StudentDao studentDao;
    private final BabyInfoEntityDao babyInfoEntityDao;
    private final ChildLockEntityDao childLockEntityDao;
    private final AlbumsEntityDao albumsEntityDao;
    private final DeviceHardInfoEntityDao deviceHardInfoEntityDao;
    private final CustomAlbumEntityDao customAlbumEntityDao;
    private final CollectEntityDao collectEntityDao;
    private final ChatEntityDao chatEntityDao;
    private final AlarmEntityDao alarmEntityDao;
    private final MessageEntityDao messageEntityDao;
    private final UsersBeanEntityDao usersBeanEntityDao;
    private final DeviceEntityDao deviceEntityDao;

    /**
     * The map must hold a configuration for each of the twenty data access object classes used
     * below. A missing entry makes get return null and the clone call throw NullPointerException,
     * so the session is never built. The type decides the kind of cache: a session scope keeps
     * loaded entities, so loading the same key twice returns the same object, while no scope keeps
     * nothing.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        // The base session keeps the database that all the data access objects here run their
        // statements against.
        super(db);

        // Cloning leaves the map's configuration untouched, so several sessions built from the
        // same map each get their own cache instead of sharing one. The same copy-then-init step
        // repeats for every table below.
        resourceEntityDaoConfig = daoConfigMap.get(ResourceEntityDao.class).clone();
        resourceEntityDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        tagEntityDaoConfig = daoConfigMap.get(TagEntityDao.class).clone();
        tagEntityDaoConfig.initIdentityScope(type);

        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.initIdentityScope(type);

        babyInfoCurrentEntityDaoConfig = daoConfigMap.get(BabyInfoCurrentEntityDao.class).clone();
        babyInfoCurrentEntityDaoConfig.initIdentityScope(type);

        playHistoryEntityDaoConfig = daoConfigMap.get(PlayHistoryEntityDao.class).clone();
        playHistoryEntityDaoConfig.initIdentityScope(type);

        bannerEntityDaoConfig = daoConfigMap.get(BannerEntityDao.class).clone();
        bannerEntityDaoConfig.initIdentityScope(type);

        settingPushEntityDaoConfig = daoConfigMap.get(SettingPushEntityDao.class).clone();
        settingPushEntityDaoConfig.initIdentityScope(type);

        studentDaoConfig = daoConfigMap.get(StudentDao.class).clone();
        studentDaoConfig.initIdentityScope(type);

        babyInfoEntityDaoConfig = daoConfigMap.get(BabyInfoEntityDao.class).clone();
        babyInfoEntityDaoConfig.initIdentityScope(type);

        childLockEntityDaoConfig = daoConfigMap.get(ChildLockEntityDao.class).clone();
        childLockEntityDaoConfig.initIdentityScope(type);

        albumsEntityDaoConfig = daoConfigMap.get(AlbumsEntityDao.class).clone();
        albumsEntityDaoConfig.initIdentityScope(type);

        deviceHardInfoEntityDaoConfig = daoConfigMap.get(DeviceHardInfoEntityDao.class).clone();
        deviceHardInfoEntityDaoConfig.initIdentityScope(type);

        customAlbumEntityDaoConfig = daoConfigMap.get(CustomAlbumEntityDao.class).clone();
        customAlbumEntityDaoConfig.initIdentityScope(type);

        collectEntityDaoConfig = daoConfigMap.get(CollectEntityDao.class).clone();
        collectEntityDaoConfig.initIdentityScope(type);

        chatEntityDaoConfig = daoConfigMap.get(ChatEntityDao.class).clone();
        chatEntityDaoConfig.initIdentityScope(type);

        alarmEntityDaoConfig = daoConfigMap.get(AlarmEntityDao.class).clone();
        alarmEntityDaoConfig.initIdentityScope(type);

        messageEntityDaoConfig = daoConfigMap.get(MessageEntityDao.class).clone();
        messageEntityDaoConfig.initIdentityScope(type);

        usersBeanEntityDaoConfig = daoConfigMap.get(UsersBeanEntityDao.class).clone();
        usersBeanEntityDaoConfig.initIdentityScope(type);

        // The device table follows the same steps, and this copy is where the device data access
        // object caches the rows it loads.
        deviceEntityDaoConfig = daoConfigMap.get(DeviceEntityDao.class).clone();
        deviceEntityDaoConfig.initIdentityScope(type);

        // Data access objects are built only after every configuration is ready, because each
        // takes its configuration copy at construction. Passing this lets them reach the session.
        resourceEntityDao = new ResourceEntityDao(resourceEntityDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        tagEntityDao = new TagEntityDao(tagEntityDaoConfig, this);
        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);
        babyInfoCurrentEntityDao = new BabyInfoCurrentEntityDao(babyInfoCurrentEntityDaoConfig, this);
        playHistoryEntityDao = new PlayHistoryEntityDao(playHistoryEntityDaoConfig, this);
        bannerEntityDao = new BannerEntityDao(bannerEntityDaoConfig, this);
        settingPushEntityDao = new SettingPushEntityDao(settingPushEntityDaoConfig, this);
        studentDao = new StudentDao(studentDaoConfig, this);
        babyInfoEntityDao = new BabyInfoEntityDao(babyInfoEntityDaoConfig, this);
        childLockEntityDao = new ChildLockEntityDao(childLockEntityDaoConfig, this);
        albumsEntityDao = new AlbumsEntityDao(albumsEntityDaoConfig, this);
        deviceHardInfoEntityDao = new DeviceHardInfoEntityDao(deviceHardInfoEntityDaoConfig, this);
        customAlbumEntityDao = new CustomAlbumEntityDao(customAlbumEntityDaoConfig, this);
        collectEntityDao = new CollectEntityDao(collectEntityDaoConfig, this);
        chatEntityDao = new ChatEntityDao(chatEntityDaoConfig, this);
        alarmEntityDao = new AlarmEntityDao(alarmEntityDaoConfig, this);
        messageEntityDao = new MessageEntityDao(messageEntityDaoConfig, this);
        usersBeanEntityDao = new UsersBeanEntityDao(usersBeanEntityDaoConfig, this);
        deviceEntityDao = new DeviceEntityDao(deviceEntityDaoConfig, this);

        // Registration maps an entity class to its data access object, which is how the base
        // session picks the right one when handed an entity. An entity class that is not
        // registered here cannot go through those generic calls.
        registerDao(ResourceEntity.class, resourceEntityDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(TagEntity.class, tagEntityDao);
        registerDao(UserInfoEntity.class, userInfoEntityDao);
        registerDao(BabyInfoCurrentEntity.class, babyInfoCurrentEntityDao);
        registerDao(PlayHistoryEntity.class, playHistoryEntityDao);
        registerDao(BannerEntity.class, bannerEntityDao);
        registerDao(SettingPushEntity.class, settingPushEntityDao);
        registerDao(Student.class, studentDao);
        registerDao(BabyInfoEntity.class, babyInfoEntityDao);
        registerDao(ChildLockEntity.class, childLockEntityDao);
        registerDao(AlbumsEntity.class, albumsEntityDao);
        registerDao(DeviceHardInfoEntity.class, deviceHardInfoEntityDao);
        registerDao(CustomAlbumEntity.class, customAlbumEntityDao);
        registerDao(CollectEntity.class, collectEntityDao);
        registerDao(ChatEntity.class, chatEntityDao);
        registerDao(AlarmEntity.class, alarmEntityDao);
        registerDao(MessageEntity.class, messageEntityDao);
        registerDao(UsersBeanEntity.class, usersBeanEntityDao);
        // This last registration completes the map. Registering before the objects were built
        // would have stored null for the class, since the fields are assigned only above.
        registerDao(DeviceEntity.class, deviceEntityDao);
    }
    
    /**
     * Drops every cached entity from all twenty caches, so later loads read fresh rows from the
     * database, while stored rows and the data access objects stay as they are. Entity objects
     * already handed out are not changed, but a later load of the same key yields a new object.
     */
    public void clear() {
        // Clearing acts only on the copies made in the constructor, so caches of other sessions
        // built from the same map are unaffected.
        resourceEntityDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        tagEntityDaoConfig.clearIdentityScope();
        userInfoEntityDaoConfig.clearIdentityScope();
        babyInfoCurrentEntityDaoConfig.clearIdentityScope();
        playHistoryEntityDaoConfig.clearIdentityScope();
        bannerEntityDaoConfig.clearIdentityScope();
        settingPushEntityDaoConfig.clearIdentityScope();
        studentDaoConfig.clearIdentityScope();
        babyInfoEntityDaoConfig.clearIdentityScope();
        childLockEntityDaoConfig.clearIdentityScope();
        albumsEntityDaoConfig.clearIdentityScope();
        deviceHardInfoEntityDaoConfig.clearIdentityScope();
        customAlbumEntityDaoConfig.clearIdentityScope();
        collectEntityDaoConfig.clearIdentityScope();
        chatEntityDaoConfig.clearIdentityScope();
        alarmEntityDaoConfig.clearIdentityScope();
        messageEntityDaoConfig.clearIdentityScope();
        usersBeanEntityDaoConfig.clearIdentityScope();
        deviceEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single instance built in the constructor, so repeated calls share
     * the same cache.
     */
    public ResourceEntityDao getResourceEntityDao() {
        return resourceEntityDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public TagEntityDao getTagEntityDao() {
        return tagEntityDao;
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }

    public BabyInfoCurrentEntityDao getBabyInfoCurrentEntityDao() {
        return babyInfoCurrentEntityDao;
    }

    public PlayHistoryEntityDao getPlayHistoryEntityDao() {
        return playHistoryEntityDao;
    }

    public BannerEntityDao getBannerEntityDao() {
        return bannerEntityDao;
    }

    public SettingPushEntityDao getSettingPushEntityDao() {
        return settingPushEntityDao;
    }

    public StudentDao getStudentDao() {
        return studentDao;
    }

    public BabyInfoEntityDao getBabyInfoEntityDao() {
        return babyInfoEntityDao;
    }

    public ChildLockEntityDao getChildLockEntityDao() {
        return childLockEntityDao;
    }

    public AlbumsEntityDao getAlbumsEntityDao() {
        return albumsEntityDao;
    }

    public DeviceHardInfoEntityDao getDeviceHardInfoEntityDao() {
        return deviceHardInfoEntityDao;
    }

    public CustomAlbumEntityDao getCustomAlbumEntityDao() {
        return customAlbumEntityDao;
    }

    public CollectEntityDao getCollectEntityDao() {
        return collectEntityDao;
    }

    public ChatEntityDao getChatEntityDao() {
        return chatEntityDao;
    }

    public AlarmEntityDao getAlarmEntityDao() {
        return alarmEntityDao;
    }

    public MessageEntityDao getMessageEntityDao() {
        return messageEntityDao;
    }

    public UsersBeanEntityDao getUsersBeanEntityDao() {
        return usersBeanEntityDao;
    }

    /**
     * Device rows go through this object, whose table layout and column mapping are defined in
     * DeviceEntityDao.
     */
    public DeviceEntityDao getDeviceEntityDao() {
        return deviceEntityDao;
    }

}

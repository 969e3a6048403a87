package com.library.musicplay.greendao;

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

    private final DaoConfig historyEntityDaoConfig;
    private final DaoConfig joinMusicListDaoConfig;
    private final DaoConfig musicEntityDaoConfig;
    private final DaoConfig singerEntityDaoConfig;
    private final DaoConfig songListEntityDaoConfig;
    private final DaoConfig vipEntityDaoConfig;

    private final HistoryEntityDao historyEntityDao;
    private final JoinMusicListDao joinMusicListDao;
    private final MusicEntityDao musicEntityDao;
    private final SingerEntityDao singerEntityDao;
    private final SongListEntityDao songListEntityDao;
    private final VipEntityDao vipEntityDao;

    /**
     * Each session clones the shared configs, so its identity scope is its own. One session never
     * sees entities cached by another.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must hold every DAO class registered in DaoMaster. A missing entry gives
        // null here, and clone() then throws a NullPointerException.
        historyEntityDaoConfig = daoConfigMap.get(HistoryEntityDao.class).clone();
        historyEntityDaoConfig.initIdentityScope(type);

        joinMusicListDaoConfig = daoConfigMap.get(JoinMusicListDao.class).clone();
        joinMusicListDaoConfig.initIdentityScope(type);

        musicEntityDaoConfig = daoConfigMap.get(MusicEntityDao.class).clone();
        musicEntityDaoConfig.initIdentityScope(type);

        singerEntityDaoConfig = daoConfigMap.get(SingerEntityDao.class).clone();
        singerEntityDaoConfig.initIdentityScope(type);

        songListEntityDaoConfig = daoConfigMap.get(SongListEntityDao.class).clone();
        songListEntityDaoConfig.initIdentityScope(type);

        vipEntityDaoConfig = daoConfigMap.get(VipEntityDao.class).clone();
        vipEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs have their identity scope. Each DAO gets this
        // session so it can reach the others.
        historyEntityDao = new HistoryEntityDao(historyEntityDaoConfig, this);
        joinMusicListDao = new JoinMusicListDao(joinMusicListDaoConfig, this);
        musicEntityDao = new MusicEntityDao(musicEntityDaoConfig, this);
        singerEntityDao = new SingerEntityDao(singerEntityDaoConfig, this);
        songListEntityDao = new SongListEntityDao(songListEntityDaoConfig, this);
        vipEntityDao = new VipEntityDao(vipEntityDaoConfig, this);

        // This maps each entity class to its DAO, so the session's generic methods, such as
        // insert(entity), find the right table.
        registerDao(HistoryEntity.class, historyEntityDao);
        registerDao(JoinMusicList.class, joinMusicListDao);
        registerDao(MusicEntity.class, musicEntityDao);
        registerDao(SingerEntity.class, singerEntityDao);
        registerDao(SongListEntity.class, songListEntityDao);
        registerDao(VipEntity.class, vipEntityDao);
    }

    /**
     * This only empties the caches and leaves database rows untouched. Entities already handed out
     * stay as they are, but later loads create new instances.
     */
    public void clear() {
        historyEntityDaoConfig.clearIdentityScope();
        joinMusicListDaoConfig.clearIdentityScope();
        musicEntityDaoConfig.clearIdentityScope();
        singerEntityDaoConfig.clearIdentityScope();
        songListEntityDaoConfig.clearIdentityScope();
        vipEntityDaoConfig.clearIdentityScope();
    }

    public HistoryEntityDao getHistoryEntityDao() {
        return historyEntityDao;
    }

    public JoinMusicListDao getJoinMusicListDao() {
        return joinMusicListDao;
    }

    public MusicEntityDao getMusicEntityDao() {
        return musicEntityDao;
    }

    public SingerEntityDao getSingerEntityDao() {
        return singerEntityDao;
    }

    public SongListEntityDao getSongListEntityDao() {
        return songListEntityDao;
    }

    public VipEntityDao getVipEntityDao() {
        return vipEntityDao;
    }

}

/*
 * DaoMaster.newSession builds this session. It copies the registered config for VideoParseDao,
 * applies the chosen identity scope to the copy, and creates the DAO bound to this session.
 */
package cn.dordarix.qsy.entity.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding the DAOs (greenDAO's generated shape, written by hand).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig videoParseDaoConfig;
    private final VideoParseDao videoParseDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so each session has its own identity scope. The get returns null,
        // causing a NullPointerException, if DaoMaster did not register the DAO.
        videoParseDaoConfig = daoConfigMap.get(VideoParseDao.class).clone();
        videoParseDaoConfig.initIdentityScope(type);
        videoParseDao = new VideoParseDao(videoParseDaoConfig, this);
        // Registering by entity class lets the session's generic insert and load methods find this
        // DAO.
        registerDao(VideoParse.class, videoParseDao);
    }

    public VideoParseDao getVideoParseDao() {
        return videoParseDao;
    }
}

/*
 * Creates the greenDAO session for the history table. The shared DAO config is cloned, given an
 * identity scope of the requested type, and then used to build and register the DAO.
 */
package com.jalvetor.zwy.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyLocalBeanDaoConfig;

    private final HistoryLocalBeanDao historyLocalBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives each session its own identity scope instead of one shared across sessions.
        historyLocalBeanDaoConfig = daoConfigMap.get(HistoryLocalBeanDao.class).clone();
        historyLocalBeanDaoConfig.initIdentityScope(type);

        historyLocalBeanDao = new HistoryLocalBeanDao(historyLocalBeanDaoConfig, this);

        registerDao(HistoryLocalBean.class, historyLocalBeanDao);
    }
    
    /**
     * Empties this session's entity cache so later loads read from the database again.
     */
    public void clear() {
        historyLocalBeanDaoConfig.clearIdentityScope();
    }

    public HistoryLocalBeanDao getHistoryLocalBeanDao() {
        return historyLocalBeanDao;
    }

}

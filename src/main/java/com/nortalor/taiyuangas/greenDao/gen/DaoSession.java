package com.nortalor.taiyuangas.greenDao.gen;

import com.nortalor.taiyuangas.greenDao.IcReccordModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one session, in the form greenDAO generates.
 */
public class DaoSession extends AbstractDaoSession {

    private final IcReccordModelDao icReccordModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig config = daoConfigMap.get(IcReccordModelDao.class).clone();
        config.initIdentityScope(type);
        icReccordModelDao = new IcReccordModelDao(config, this);
        registerDao(IcReccordModel.class, icReccordModelDao);
    }

    public IcReccordModelDao getIcReccordModelDao() {
        return icReccordModelDao;
    }
}

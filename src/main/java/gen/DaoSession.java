/*
 * Builds this session's TaskBeanDao from a copy of the master's configuration and registers it for
 * Task. Session calls on Task objects then go to that DAO.
 */
package gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.Task;

import dao.TaskBeanDao;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig taskBeanDaoConfig;

    public final TaskBeanDao taskBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clones the shared configuration, so the identity scope set up next belongs to this
        // session only.
        taskBeanDaoConfig = daoConfigMap.get(TaskBeanDao.class).clone();
        taskBeanDaoConfig.initIdentityScope(type);

        taskBeanDao = new TaskBeanDao(taskBeanDaoConfig, this);

        registerDao(Task.class, taskBeanDao);
    }

}

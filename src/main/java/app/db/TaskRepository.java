/*
 * Keeps one static greenDAO session and routes task reads and writes through its task DAO. init
 * must run first: it opens the writable database named simplistDB, wraps it and creates the
 * session. Until then the session is null, so getDao fails with a NullPointerException, and so
 * does every other method here, since each one goes through getDao. Reads filter on the archived
 * and completed flags, insert wraps a single insert in a transaction, and updateAll hands the
 * whole batch to one DAO transaction.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dao.TaskBeanDao;

import app.model.Task;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

import gen.DaoMaster;
import gen.DaoSession;

import java.util.List;

public class TaskRepository {

    private static final String TAG = TaskRepository.class.getSimpleName();

    public static DaoSession session;

    public static void delete(Task task) {
        TaskBeanDao dao = getDao();
        dao.assertSinglePk();
        Long key = dao.getKey(task);
        // A task without a key cannot be deleted; a null task gets its own exception so it is not
        // reported as a task with no id.
        if (key == null) {
            if (task == null) {
                throw new NullPointerException("Entity may not be null");
            }
            throw new DaoException("Entity has no key");
        }
        dao.deleteByKey(key);
    }

    public static void init(Context context) {
        DbOpenHelper openHelper = new DbOpenHelper(context, "simplistDB");
        SQLiteDatabase db = openHelper.getWritableDatabase();
        StandardDatabase database = new StandardDatabase(db);
        DaoMaster daoMaster = new DaoMaster(database);
        // Session identity scope means that, while a row is cached in this session, queries return
        // the same Task object for it.
        session = daoMaster.newSession(IdentityScopeType.Session);
    }

    public static List<Task> getArchivedTasks() {
        QueryBuilder<Task> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(TaskBeanDao.Properties.IsArchived.eq(true));
        return queryBuilder.list();
    }

    public static void updateAll(Iterable<Task> tasks) {
        // updateInTx writes every task in one transaction.
        getDao().updateInTx(tasks);
    }

    public static List<Task> getPendingTasks() {
        QueryBuilder<Task> queryBuilder = getDao().queryBuilder();
        // Multiple where conditions are joined with AND, so pending means neither archived nor
        // completed.
        queryBuilder.where(TaskBeanDao.Properties.IsArchived.eq(false), TaskBeanDao.Properties.IsCompleted.eq(false));
        return queryBuilder.list();
    }

    public static void insert(Task task) {
        TaskBeanDao dao = getDao();
        // Run inside a transaction unless the current thread already holds the database lock
        if (dao.getDatabase().isDbLockedByCurrentThread()) {
            dao.insert(task);
        } else {
            dao.getDatabase().beginTransaction();
            try {
                dao.insert(task);
                dao.getDatabase().setTransactionSuccessful();
            } finally {
                // endTransaction runs in finally; it commits only when setTransactionSuccessful
                // was reached, so an exception from insert rolls the insert back.
                dao.getDatabase().endTransaction();
            }
        }
    }

    public static void update(Task task) {
        getDao().update(task);
    }


    public static TaskBeanDao getDao() {
        return session.taskBeanDao;
    }

}

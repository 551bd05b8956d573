package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dao.TaskBeanDao;

import app.model.Task;

import g.a.a.d.g_2;

import gen.DaoMaster;
import gen.DaoSession;

import java.util.List;

/**
 * Static access to the task table; init must run before any other method, because getDao
 * dereferences session.
 */
public class TaskRepository {

    private static final String TAG = TaskRepository.class.getSimpleName();

    public static DaoSession session;

    public static void delete(Task task) {
        g.a.a.a_2 dao = getDao();
        dao.a();
        Object key = dao.b(task);
        // Only a task that has a key can be deleted. A null task throws NullPointerException, and
        // a task without a key throws the "no key" error.
        if (key == null) {
            if (task == null) {
                throw new NullPointerException("Entity may not be null");
            }
            throw new g.a.a.d_2("Entity has no key");
        }
        dao.a(key);
    }

    public static void init(Context context) {
        // The database file name; changing it opens a different, empty database.
        DbOpenHelper openHelper = new DbOpenHelper(context, "simplistDB");
        SQLiteDatabase db = openHelper.getWritableDatabase();
        g.a.a.a.c_2 database = new g.a.a.a.c_2(db);
        g.a.a.b_2 daoMaster = new DaoMaster(database);
        session = new DaoSession(daoMaster.a, g.a.a.b.d_2.Session, daoMaster.b);
    }

    public static List<Task> getArchivedTasks() {
        g_2<Task> queryBuilder = getDao().c();
        queryBuilder.a(TaskBeanDao.Properties.IsArchived.a(true));
        return queryBuilder.a();
    }

    public static void deleteAll(Iterable<Task> tasks) {
        getDao().b(tasks);
    }

    public static List<Task> getPendingTasks() {
        g_2<Task> queryBuilder = getDao().c();
        // Pending means neither archived nor completed, so a completed task that is not archived
        // is returned by neither query.
        queryBuilder.a(TaskBeanDao.Properties.IsArchived.a(false), TaskBeanDao.Properties.IsCompleted.a(false));
        return queryBuilder.a();
    }

    public static void insert(Task task) {
        g.a.a.a_2 dao = getDao();
        g.a.a.a.d_2 statement = dao.f.b();
        long rowId;
        // Run inside a transaction unless the current thread already holds the database lock
        if (((g.a.a.a.c_2) dao.b_4).a()) {
            rowId = dao.b(task, statement);
        } else {
            ((g.a.a.a.c_2) dao.b_4).a.beginTransaction();
            // If the insert throws, endTransaction runs without setTransactionSuccessful and the
            // write is rolled back.
            try {
                rowId = dao.b(task, statement);
                ((g.a.a.a.c_2) dao.b_4).a.setTransactionSuccessful();
            } finally {
                ((g.a.a.a.c_2) dao.b_4).a.endTransaction();
            }
        }
        dao.a(task, rowId, true);
    }

    public static void update(Task task) {
        getDao().c(task);
    }


    public static TaskBeanDao getDao() {
        return session.taskBeanDao;
    }

}

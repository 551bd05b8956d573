/*
 * Maps Task objects to rows of the TASK_BEAN table for greenDAO. The Properties give each column's
 * ordinal and name, and createTable builds the table. bindValues writes an entity into an insert
 * or update statement, and readKey and the readEntity methods read it back from a cursor at a
 * given offset. The key is taskId in the _id column. A null key lets SQLite pick the row id, which
 * updateKeyAfterInsert then writes into the entity. Column positions must agree in Properties,
 * createTable, bindValues and readEntity.
 */
package dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.Task;

import gen.DaoSession;

/**
 * DAO for table "TASK_BEAN".
 */
public class TaskBeanDao extends AbstractDao<Task, Long> {

    public static final String TABLENAME = "TASK_BEAN";

    /**
     * Properties of entity Task.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes taskId the primary key. Each ordinal matches the
         * column's position in createTable and its cursor offset in readEntity.
         */
        public final static Property TaskId = new Property(0, Long.class, "taskId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property CreatedTime = new Property(2, long.class, "createdTime", false, "CREATED_TIME");
        public final static Property UpdatedTime = new Property(3, long.class, "updatedTime", false, "UPDATED_TIME");
        /**
         * Both flags are stored as INTEGER 0 or 1, because SQLite has no boolean column type.
         */
        public final static Property IsCompleted = new Property(4, boolean.class, "isCompleted", false, "IS_COMPLETED");
        public final static Property IsArchived = new Property(5, boolean.class, "isArchived", false, "IS_ARCHIVED");
        public final static Property Weight = new Property(6, float.class, "weight", false, "WEIGHT");
        public final static Property Priority = new Property(7, int.class, "priority", false, "PRIORITY");
    }


    public TaskBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: taskId
                "\"TITLE\" TEXT," + // 1: title
                "\"CREATED_TIME\" INTEGER NOT NULL ," + // 2: createdTime
                "\"UPDATED_TIME\" INTEGER NOT NULL ," + // 3: updatedTime
                "\"IS_COMPLETED\" INTEGER NOT NULL ," + // 4: isCompleted
                "\"IS_ARCHIVED\" INTEGER NOT NULL ," + // 5: isArchived
                "\"WEIGHT\" REAL NOT NULL ," + // 6: weight
                "\"PRIORITY\" INTEGER NOT NULL );"); // 7: priority
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Task entity) {
        // Clears the earlier bindings first because the statement is reused. A skipped null taskId
        // or title must end as NULL, not as the previous row's value.
        stmt.clearBindings();

        // A null taskId leaves slot 1 NULL, so on insert the INTEGER PRIMARY KEY column gets a new
        // row id from SQLite.
        Long taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindLong(1, taskId);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }
        // Bind positions are 1-based, one more than the Property ordinal. For example, createdTime
        // has ordinal 2 and goes to position 3.
        stmt.bindLong(3, entity.createdTime);
        stmt.bindLong(4, entity.updatedTime);
        stmt.bindLong(5, entity.completed ? 1L : 0L);
        stmt.bindLong(6, entity.archived ? 1L : 0L);
        // The float weight is widened to double for binding. readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(7, entity.weight);
        stmt.bindLong(8, entity.priority);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Task entity) {
        // Wraps the platform statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that starts at offset. A NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Task readEntity(Cursor cursor, int offset) {
        // Reads the eight columns in Property order into the Task constructor. A non-zero short
        // becomes true for the two flags.
        Task entity = new Task( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // taskId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.getLong(offset + 2), // createdTime
            cursor.getLong(offset + 3), // updatedTime
            cursor.getShort(offset + 4) != 0, // isCompleted
            cursor.getShort(offset + 5) != 0, // isArchived
            cursor.getFloat(offset + 6), // weight
            cursor.getInt(offset + 7) // priority
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Task entity, int offset) {
        // Fills an existing entity in place, in the same column order as the constructor path
        // above.
        entity.taskId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.createdTime = cursor.getLong(offset + 2);
        entity.updatedTime = cursor.getLong(offset + 3);
        entity.completed = cursor.getShort(offset + 4) != 0;
        entity.archived = cursor.getShort(offset + 5) != 0;
        entity.weight = cursor.getFloat(offset + 6);
        entity.priority = cursor.getInt(offset + 7);
     }

    @Override
    protected final Long updateKeyAfterInsert(Task entity, long rowId) {
        // Stores the row id SQLite gave the new row in the entity, so later updates and deletes
        // find that row.
        entity.taskId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Task entity) {
        if (entity != null) {
            return entity.taskId;
        } else {
            return null;
        }
    }

    /** Public so that TaskRepository.delete can run the same check as AbstractDao.delete. */
    @Override
    public void assertSinglePk() {
        super.assertSinglePk();
    }

    @Override
    public boolean hasKey(Task entity) {
        // An entity without a taskId counts as not yet stored.
        return entity.taskId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Implements the migration callback; its constructor accepts an open helper and keeps nothing.
 */
package app.db;

public class DaoSessionFactory implements DbMigration.Callback {

    public DaoSessionFactory(DbOpenHelper dbOpenHelper) {
    }
}

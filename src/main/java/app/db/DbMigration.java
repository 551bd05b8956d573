/*
 * Holds only an empty Callback interface nested in an empty class.
 */
package app.db;

public class DbMigration {

    public interface Callback {
    }
}

/*
 * Passes a context and database name straight to the generated open helper.
 */
package app.db;

import android.content.Context;

import gen.DaoMaster;

public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }
}

/*
 * Dialog button handler that deletes every stored task, shows a confirming toast and, after 400
 * ms, restarts the app from the splash screen through SettingsRestartRunnable.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.os.Handler;

import app.db.TaskRepository;

import com.blankj.utilcode.util.ToastUtils;

import dao.TaskBeanDao;

import org.greenrobot.greendao.database.Database;

import ltns.x.simplist.R;
import ltns.x.simplist.fragment.SettingsFragment;

public class SettingsClearDataClickListener implements DialogInterface.OnClickListener {

    public final SettingsFragment fragment;

    public SettingsClearDataClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // delete every row of the table, then drop the cached entities
        TaskBeanDao dao = TaskRepository.getDao();
        Database database = dao.getDatabase();
        String sql = "DELETE FROM '" + dao.getTablename() + "'";
        // execSQL goes around the DAO, so its entity cache has to be cleared separately on the
        // next line.
        database.execSQL(sql);
        // detachAll empties greenDAO's identity scope, so entities of the deleted rows are not
        // served from cache later.
        dao.detachAll();
        ToastUtils.showShort(fragment.getString(R.string.toast__data_has_been_cleaned));
        // new Handler() uses the calling thread's looper, which for a dialog click is the UI
        // thread.
        new Handler().postDelayed(new SettingsRestartRunnable(this), 400);
    }
}

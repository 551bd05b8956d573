package app.ui.listener;

import android.content.DialogInterface;
import android.os.Handler;

import app.db.TaskRepository;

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
        g.a.a.a_2 dao = TaskRepository.getDao();
        g.a.a.a.a_2 database = dao.b_4;
        // The table name is quoted; every row is removed with no condition.
        String sql = "DELETE FROM '" + dao.a_4.b_4 + "'";
        ((g.a.a.a.c_2) database).a.execSQL(sql);
        // Clears the identity scope so cached entities do not outlive their deleted rows.
        g.a.a.b.a_2 identityScope = dao.d;
        if (identityScope != null) {
            identityScope.clear();
        }
        b.b.a.a.f_2.a(fragment.a(R.string.toast__data_has_been_cleaned));
        // The restart runs 400 ms later on this thread's Handler rather than inline.
        new Handler().postDelayed(new SettingsRestartRunnable(this), 400);
    }
}

package app.ui.listener;

import android.view.View;

import app.db.TaskRepository;
import app.model.Task;

import java.util.ArrayList;

import ltns.x.simplist.fragment.MainFragment;

public class MainRestoreAllClickListener implements View.OnClickListener {

    public final MainFragment fragment;
    public final ArrayList items;

    public MainRestoreAllClickListener(MainFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    /**
     * items must hold only Task objects, or the cast in the loop throws.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        for (Task it : (ArrayList<Task>) items) {
            // Restored tasks are unarchived and appended. A task already in the list is added
            // twice.
            it.archived = false;
            MainFragment.getItems(fragment).add(it);
        }
        MainFragment.getAdapter(fragment).items = MainFragment.getItems(fragment);
        MainFragment.getAdapter(fragment).a_4.a();
        // The same list is passed to deleteAll only after the adapter has been updated.
        TaskRepository.deleteAll(items);
    }
}

/*
 * Restores a batch of tasks on click: each task in the captured list is un-archived, appended to
 * the main fragment's task list, shown through a full adapter refresh and written back to storage.
 */
package app.ui.listener;

import android.view.View;

import app.db.TaskRepository;
import app.model.Task;

import java.util.ArrayList;

import ltns.x.simplist.fragment.MainFragment;

public class MainRestoreAllClickListener implements View.OnClickListener {

    public final MainFragment fragment;
    /**
     * Raw list meant to hold only Task objects; the cast in onClick throws ClassCastException at
     * runtime on any other element.
     */
    public final ArrayList items;

    public MainRestoreAllClickListener(MainFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        for (Task it : (ArrayList<Task>) items) {
            it.archived = false;
            // Restored tasks go to the end of the list, not back to their former positions.
            MainFragment.tasksOf(fragment).add(it);
        }
        // The adapter is pointed at the fragment's list before notifyDataSetChanged redraws it.
        MainFragment.adapterOf(fragment).items = MainFragment.tasksOf(fragment);
        MainFragment.adapterOf(fragment).notifyDataSetChanged();
        // The same list is passed to updateAll only after the adapter has been updated.
        TaskRepository.updateAll(items);
    }
}

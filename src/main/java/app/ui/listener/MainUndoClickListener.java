/*
 * Undoes a removal by putting the captured task back into the main fragment's list at its former
 * position, animating that insertion and storing the task again.
 */
package app.ui.listener;

import android.view.View;

import app.db.TaskRepository;
import app.model.Task;

import ltns.x.simplist.fragment.MainFragment;

public class MainUndoClickListener implements View.OnClickListener {

    public final MainFragment fragment;
    public final int position;
    public final Task item;

    public MainUndoClickListener(MainFragment fragment, int position, Task item) {
        this.fragment = fragment;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // position must lie in 0..size of the list, otherwise add throws
        // IndexOutOfBoundsException.
        MainFragment.tasksOf(fragment).add(position, item);
        MainFragment.adapterOf(fragment).notifyItemInserted(position);
        TaskRepository.insert(item);
    }
}

/*
 * Callbacks a list row uses to report a tap on a task and a change to the done state at a
 * position.
 */
package app.ui.swipe;

import android.view.View;

import app.model.Task;

public interface ItemActionListener {

    void onItemClicked(View view, Task item);

    void onItemStateChanged(boolean isDone, int position);
}

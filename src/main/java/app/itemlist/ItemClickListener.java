/*
 * Click handler tied to one row's task. It forwards the clicked view and the task to the adapter's
 * itemListener, read at click time, and does nothing while none is set.
 */
package app.itemlist;

import android.view.View;

import app.model.Task;

/**
 * description: 列表子项单击监听
 */
public class ItemClickListener implements View.OnClickListener {

    public final MainAdapter adapter;

    public final Task item;

    public ItemClickListener(MainAdapter adapter, Task item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClicked(view, item);
        }
    }

}

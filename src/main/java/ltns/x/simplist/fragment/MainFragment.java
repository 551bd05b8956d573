/*
 * Shows the non-archived tasks and handles adding, editing, completing, deleting and archiving
 * them. Every change to the shared tasks list is made in place, reported to MainAdapter, and then
 * written through TaskRepository. b(Bundle) reloads the list from the database sorted by
 * ItemComparator, and it and the item handlers need the adapter that onViewCreated builds.
 * InputFragment returns its results to a(requestCode, ...), with request 0 for a new task and 1
 * for an edit of editingPosition. Shaking archives completed tasks; k() starts shake detection,
 * and j() stops it and broadcasts a widget update.
 */
package ltns.x.simplist.fragment;

import androidx.recyclerview.widget.ItemTouchHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.util.AppUtils;
import app.ui.AppConfig;
import app.db.TaskRepository;
import app.itemlist.MainAdapter;
import app.model.Task;
import app.prefs.PrefsHelper;
import app.ui.listener.MainAdapterObserver;
import app.ui.listener.MainFabClickListener;
import app.ui.listener.MainNavigationCallback;
import app.ui.listener.MainRestoreAllClickListener;
import app.ui.listener.MainSwipeCallback;
import app.ui.listener.MainUndoClickListener;
import app.ui.swipe.ItemActionListener;
import app.ui.swipe.SwipeItemTouchCallback;
import app.ui.widget.DividerDecoration;
import app.ui.widget.LineProgressHeader;
import app.ui.widget.SimpleHeaderView;
import app.util.ItemComparator;
import app.util.ShakeDetector;
import app.util.SnackbarHelper;

import dao.TaskBeanDao;

import e.a.a.h_2;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ltns.x.simplist.R;
import ltns.x.simplist.base.BaseFragment;
import ltns.x.simplist.widget.BasicWidgetProvider;

/**
 * The type Main fragment.
 *
 */
public class MainFragment extends BaseFragment
        implements ShakeDetector.ShakeListener, ItemActionListener {

    /** 回调接口. */
    public interface Callback {
        /**
         * Called when a new task mentions the Spring Festival.
         */
        void onFestivalKeyword();
    }

    /** 数据适配器. */
    public MainAdapter adapter;
    /** 任务列表（有序）. */
    public ArrayList<Task> tasks = new ArrayList<>();
    /** 条目视图. */
    public RecyclerView recyclerView;
    /** 回调. */
    public Callback callback;
    /** 编辑项目位置（-1：未编辑）. */
    public int editingPosition = -1;
    /** 摇晃检测器. */
    public ShakeDetector shakeDetector;
    /** 适配器观察者. */
    public RecyclerView.AdapterDataObserver adapterObserver = new MainAdapterObserver(this);

    /**
     * Shows the empty view when the adapter has no items.
     *
     * @param fragment the fragment
     */
    public static void updateEmptyView(MainFragment fragment) {
        // A null getView() or a missing empty_view leaves the visibility untouched. The check reads the
        // adapter's items rather than tasks.
        if (fragment.getView() != null && fragment.getView().findViewById(R.id.empty_view) != null) {
            fragment.getView().findViewById(R.id.empty_view)
                    .setVisibility(fragment.adapter.items.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onShake() {
        if (tasks == null) {
            return;
        }
        AppUtils.vibrate(240);
        ArrayList<Task> temp = new ArrayList<>();
        boolean dataChanged = false;
        // Removal goes through the iterator so the list can shrink while it is being walked
        // without a ConcurrentModificationException.
        Iterator<Task> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            Task task = iterator.next();
            // Each completed task is marked archived and moved into temp. For example, with 5
            // tasks of which 3 are completed, temp gets 3 and tasks keeps 2.
            if (task.completed) {
                dataChanged = true;
                task.archived = true;
                temp.add(task);
                iterator.remove();
            }
        }
        int msgRes;
        if (dataChanged) {
            // A full data-set change is reported because the removed rows can be scattered
            // anywhere in the list.
            adapter.notifyDataSetChanged();
            // The archived flag is saved for every moved task in one batch call.
            TaskRepository.updateAll(temp);
            if (AppConfig.shakeConfirm) {
                SnackbarHelper sb = createSnackbar(getString(R.string.snackbar_shake_comfirm));
                // MainRestoreAllClickListener gets temp, the exact tasks archived by this shake,
                // as the set to restore. The return that follows skips the plain message.
                sb.setAction(getString(R.string.snackbar__comfirm_revert), new MainRestoreAllClickListener(this, temp));
                sb.show2();
                return;
            }
            msgRes = R.string.snackbar__data_has_archive;
        } else {
            msgRes = R.string.snackbar__no_data_has_archive;
        }
        createSnackbar(getString(msgRes)).show2();
    }

    @Override
    public void j() {
        super.j();
        // Undoes registration with the sensor manager; k() later calls registerSensor on the same
        // detector.
        shakeDetector.sensorManager.unregisterListener(shakeDetector);
        // An explicit broadcast to BasicWidgetProvider with this action, so the widget is asked to
        // refresh when the page stops.
        Intent intent = new Intent("ltns.x.simplist.widget.action.ACTION_UPDATE_ALL");
        intent.setClass(getHostActivity(), BasicWidgetProvider.class);
        getHostActivity().sendBroadcast(intent);
    }

    @Override
    public void k() {
        super.k();
        // The detector is created on the first k() with this fragment as its listener; later calls
        // reuse it and re-register it.
        if (shakeDetector == null) {
            shakeDetector = new ShakeDetector(getHostActivity());
            shakeDetector.listener = this;
        } else {
            shakeDetector.registerSensor();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Undoes the registerAdapterDataObserver in onViewCreated. It is skipped when the adapter was
            // never built.
            adapter.unregisterAdapterDataObserver(adapterObserver);
        }
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
        QueryBuilder<Task> query = TaskRepository.getDao().queryBuilder();
        // Only archived tasks are excluded, so completed but unarchived tasks are loaded as well.
        query.where(TaskBeanDao.Properties.IsArchived.eq(false));
        List<Task> uncompletedTasks = query.list();
        // The list is cleared and refilled rather than reassigned, so tasks keeps the same object
        // that was passed to MainAdapter in onViewCreated.
        tasks.clear();
        tasks.addAll(uncompletedTasks);
        Collections.sort(tasks, new ItemComparator());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SmartRefreshLayout refreshLayout = getView().findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new SimpleHeaderView(getContext()));
        refreshLayout.setRefreshFooter(new LineProgressHeader(getHostActivity(), false));
        refreshLayout.setDragRate(0.8f);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableScrollContentWhenRefreshed(true);
        refreshLayout.setOnRefreshLoadMoreListener(new MainNavigationCallback(this));

        recyclerView = getView().findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The adapter is built over tasks, the same list that every handler in this class mutates.
        adapter = new MainAdapter(getHostActivity(), tasks);
        // Item clicks and swipe state changes come back to onItemClicked and onItemStateChanged.
        adapter.itemListener = this;
        // This registration is undone in onDestroyView.
        adapter.registerAdapterDataObserver(adapterObserver);
        recyclerView.setAdapter(adapter);

        DividerDecoration.Builder dividerBuilder = DividerDecoration.newBuilder();
        dividerBuilder.setDividerColor(getResources().getColor(R.color.transparent));
        dividerBuilder.setThickness(AppUtils.dp2px(getHostActivity(), 5));
        recyclerView.addItemDecoration(dividerBuilder.build());
        SwipeItemTouchCallback itemTouchCallback = new SwipeItemTouchCallback(adapter, true, true);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // The scroll boundary decider gets the swipe callback together with this fragment.
        refreshLayout.setScrollBoundaryDecider(new MainSwipeCallback(this, itemTouchCallback));

        // The count is read before it is incremented, so the check below sees the number of
        // earlier entries.
        int count = PrefsHelper.getInstance().prefs.getInt(
                "KEY_ENTRY_MAINPAGE_TIMES", 0);
        PrefsHelper.getInstance().prefs.edit()
                .putInt("KEY_ENTRY_MAINPAGE_TIMES", count + 1).apply();
        // The tip shows at counts 3, 69 and 135. Since 3/66+1=1, 69/66+1=2 and 135/66+1=3, the
        // labels are (1/3), (2/3) and (3/3). The next match, 201, fails count < 150.
        if (count < 150 && count % 66 == 3) {
            String content = "(" + (count / 66 + 1) + "/3) "
                    + getString(R.string.snackbar__reward_tip);
            SnackbarHelper sb = createSnackbar(content, 3600);
            MainFabClickListener clickListener = new MainFabClickListener(this);
            // The reward action is attached only when a Snackbar actually exists; show2() runs
            // either way.
            if (sb.getSnackbar() != null) {
                sb.setAction(sb.getSnackbar().getView().getResources().getText(R.string.snackbar__reward_tip_ok),
                        clickListener);
            }
            sb.show2();
        }
    }

    /**
     * Returns the host activity of the given fragment.
     *
     * @param fragment the fragment
     * @return the host activity
     */
    public static h_2 hostActivityOf(MainFragment fragment) {
        return fragment.getHostActivity();
    }

    /**
     * Opens the settings page from the given fragment.
     *
     * @param fragment the fragment
     */
    public static void startSettings(MainFragment fragment) {
        fragment.openSettings();
    }

    /**
     * Returns the task list of the given fragment.
     *
     * @param fragment the fragment
     * @return the task list
     */
    public static ArrayList tasksOf(MainFragment fragment) {
        return fragment.tasks;
    }

    /**
     * Returns the adapter of the given fragment.
     *
     * @param fragment the fragment
     * @return the adapter
     */
    public static MainAdapter adapterOf(MainFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public void onItemStateChanged(boolean isChecked, int position) {
        // A position outside the list refreshes all rows and changes nothing else.
        if (position < 0 || position >= tasks.size()) {
            adapter.notifyDataSetChanged();
            return;
        }
        Task item = tasks.get(position);
        // isChecked true toggles completion, and false deletes the task permanently.
        if (isChecked) {
            float weight;
            // A completed task is reopened and moved to the top. Its weight becomes the ceiling of
            // the list's maximum plus 2, taken after the move, so a maximum of 6.5 gives 9.0.
            if (item.completed) { // Remark
                item.setCompleted(false);
                tasks.remove(item);
                // Removal and insertion are reported separately so the adapter sees the row leave
                // its old position and arrive at its new one.
                adapter.notifyItemRangeRemoved(position, 1);
                tasks.add(0, item);
                adapter.notifyItemInserted(0);
                weight = (float) (Math.ceil(AppUtils.maxWeight(tasks)) + 2);
            } else { // Complete
                // A completed task moves to the end of the list and its weight is set to 0.
                item.setCompleted(true);
                tasks.remove(item);
                adapter.notifyItemRangeRemoved(position, 1);
                tasks.add(item);
                adapter.notifyItemInserted(tasks.size() - 1);
                weight = 0;
            }
            item.weight = weight;
            TaskRepository.update(item);
            AppUtils.vibrate(25);
        } else { // delete permanently
            // The row is removed from the list and the database at once. An undo gets back the
            // original position and the item through MainUndoClickListener.
            tasks.remove(position);
            adapter.notifyItemRangeRemoved(position, 1);
            TaskRepository.delete(item);
            AppUtils.vibrate(36);
            if (AppConfig.leftSwipeConfirm) {
                SnackbarHelper sb = createSnackbar(getString(R.string.snackbar_delete_comfirm));
                sb.setAction(getString(R.string.snackbar__comfirm_revert), new MainUndoClickListener(this, position, item));
                sb.show2();
            }
        }
    }

    @Override
    public void a(int requestCode, int resultCode, Bundle extra) {
        super.a(requestCode, resultCode, extra);
        switch (requestCode) {
            case 0:
                // Request 0 is a new task from InputFragment, and only result -1 with a bundle is
                // acted on.
                if (resultCode == -1 && extra != null) {
                    Task task = (Task) extra.getSerializable("BundleFromInputPage");
                    if (task == null || TextUtils.isEmpty(task.title)) {
                        return;
                    }
                    String newMessage = task.title;
                    int priority = task.priority;
                    // A fresh Task is built from the returned title, weight and priority, and the
                    // returned object itself is not inserted.
                    Task newTask = new Task(newMessage, task.weight);
                    newTask.priority = priority;
                    // New tasks go to the top of the list, and the view scrolls there so the new
                    // row is visible.
                    tasks.add(0, newTask);
                    adapter.notifyItemInserted(0);
                    recyclerView.scrollToPosition(0);
                    TaskRepository.insert(newTask);
                    if (!TextUtils.isEmpty(newMessage) && callback != null) {
                        String[] words = {"过年", "拜年", "春节", "新年", "Spring Festival", "福字",
                                "年夜饭", "春联", "楹联", "春晚", "压岁钱"};
                        boolean isContained = false;
                        for (String word : words) {
                            // The matches are OR-combined over every keyword, so any number of
                            // hits fires the callback once.
                            isContained |= newMessage.contains(word);
                        }
                        if (isContained) {
                            callback.onFestivalKeyword();
                        }
                    }
                }
                break;
            case 1:
                // The bounds check keeps an out-of-date editingPosition from indexing outside the
                // current list.
                if (resultCode == -1 && extra != null
                        && editingPosition >= 0 && tasks != null && editingPosition < tasks.size()) {
                    Task task = (Task) extra.getSerializable("BundleFromInputPage");
                    if (task == null || TextUtils.isEmpty(task.title)) {
                        return;
                    }
                    String content = task.title;
                    int priority = task.priority;
                    // The list's own object takes the returned title and priority in place; the
                    // returned weight is not used.
                    Task item = tasks.get(editingPosition);
                    item.setTitle(content);
                    item.priority = priority;
                    adapter.notifyItemRangeChanged(editingPosition, 1);
                    TaskRepository.update(item);
                    // This reset happens only on a successful edit. A cancelled edit leaves the
                    // old position, and the next onItemClicked overwrites it.
                    editingPosition = -1;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Open settings.
     */
    public final void openSettings() {
        a(new SettingsFragment());
    }

    @Override
    public void onItemClicked(View view, Task item) {
        // Clicks on items not found in tasks, where indexOf gives -1, are ignored.
        int position = tasks.indexOf(item);
        if (item != null && position >= 0) {
            // The position is remembered for request 1 in a(...), which applies the edit at this
            // index.
            editingPosition = position;
            InputFragment fragment = new InputFragment();
            Bundle extra = new Bundle();
            extra.putSerializable("KEY_ORIGIN_TASK", item);
            fragment.setArguments(extra);
            // Request code 1 sends the result to the edit branch of a(...).
            a(fragment, 1);
        }
    }

    /**
     * Sets callback.
     *
     * @param callback the callback
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}

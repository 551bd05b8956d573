/*
 * Shows archived tasks in a searchable list with swipe-to-delete. b() loads the archived tasks
 * from TaskRepository into archiveList, sorted with ItemComparator. onViewCreated builds the
 * adapter over that list, and filterArchive later points the adapter at either archiveList itself
 * or a filtered copy. A swipe deletes the task from the repository and from both lists, then shows
 * a snackbar. An adapter observer is registered while the view exists, and static helpers forward
 * to instance members.
 */
package ltns.x.simplist.fragment;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.TaskRepository;
import app.itemlist.HistoryAdapter;
import app.model.Task;
import app.ui.listener.HistoryArchiveAdapterObserver;
import app.ui.listener.HistoryArchiveCallback;
import app.ui.listener.HistoryArchiveEditorActionListener;
import app.ui.listener.HistoryArchiveTextWatcher;
import app.ui.swipe.ItemActionListener;
import app.ui.swipe.SwipeItemTouchCallback;
import app.ui.widget.DividerDecoration;
import app.ui.widget.LineProgressHeader;
import common.util.AppUtils;
import app.util.ItemComparator;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ltns.x.simplist.R;
import ltns.x.simplist.base.BaseFragment;

/**
 * 历史归档页
 */

public class HistoryArchiveFragment extends BaseFragment implements View.OnClickListener, ItemActionListener {
    /**
     * Master list of archived tasks; the adapter's items is either this same list or a filtered
     * copy of it.
     */
    public ArrayList<Task> archiveList = new ArrayList<>();
    public HistoryAdapter adapter;
    public RecyclerView recyclerView;
    public EditText searchInput;
    public TextView detailButton;

    /**
     * Registered in onViewCreated() and unregistered in onDestroyView().
     */
    public RecyclerView.AdapterDataObserver adapterObserver = new HistoryArchiveAdapterObserver(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_archive;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // 数据查询
        List<Task> dataList = TaskRepository.getArchivedTasks();
        archiveList.clear();
        archiveList.addAll(dataList);
        Collections.sort(archiveList, new ItemComparator());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 下拉刷新
        SmartRefreshLayout refreshLayout = getView().findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used, and it is handled by HistoryArchiveCallback.
        refreshLayout.setRefreshHeader(new LineProgressHeader(getHostActivity(), true));
        refreshLayout.setDragRate(0.8f);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setEnableScrollContentWhenRefreshed(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new HistoryArchiveCallback(this));

        // 历史归档展示
        recyclerView = getView().findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new HistoryAdapter(getHostActivity(), archiveList);
        // The adapter is built over archiveList, and this fragment is set as its item listener,
        // which receives onItemStateChanged and onItemClicked.
        adapter.itemListener = this;
        adapter.registerAdapterDataObserver(adapterObserver);
        recyclerView.setAdapter(adapter);
        DividerDecoration.Builder dividerBuilder = DividerDecoration.newBuilder();
        // A transparent 5 dp divider acts as spacing between rows.
        dividerBuilder.setDividerColor(getResources().getColor(R.color.transparent));
        dividerBuilder.setThickness(AppUtils.dp2px(getHostActivity(), 5.0F));
        recyclerView.addItemDecoration(dividerBuilder.build());
        new ItemTouchHelper(new SwipeItemTouchCallback(adapter, false, true)).attachToRecyclerView(recyclerView);

        // 搜索栏
        searchInput = getView().findViewById(R.id.search_input);
        // Search is driven by two listeners, one for the keyboard action and one for text changes;
        // both are built with this fragment.
        searchInput.setOnEditorActionListener(new HistoryArchiveEditorActionListener(this));
        searchInput.addTextChangedListener(new HistoryArchiveTextWatcher(this));

        // 标题文字
        detailButton = getView().findViewById(R.id.tv_detail);
        String txt = null != archiveList ? getString(R.string.archive_page_title)
                : getString(R.string.detail_total_complete, archiveList.size());
        detailButton.setText(txt);
        // Tapping the title opens the total-completed tip dialog from onClick.
        detailButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        getView().findViewById(R.id.iv_close).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // 显示空提示
        showTip(getString(R.string.tip_history_archive_list_empty));
    }

    @Override
    public void j() {
        super.j();
    }

    @Override
    public e.a.a.a.d_2 e() {
        e.a.a.a.d_2 awc = super.e();
        awc.a = R.anim.bottom_to_top_enter;
        awc.b = R.anim.top_to_bottom_exit;
        awc.c = 0;
        awc.d = 0;
        return awc;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Focus is cleared and za() called before Y.onBackPressed() leaves the page.
                searchInput.clearFocus();
                za();
                Y.onBackPressed();
                break;
            case R.id.tv_detail:
                AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
                builder.setTitle(R.string.alert__title_tip);
                builder.setMessage(R.string.alert__message_total_completed_tip);
                builder.setPositiveButton(R.string.alert__fine, null);
                builder.create().show();

                break;
        }
    }

    @Override public void onItemStateChanged(boolean isDoubleTap, int position) {
        // 检测异常
        if (isDoubleTap) {
            adapter.notifyDataSetChanged();
        } else if (position < 0 || position >= adapter.items.size()) {
            adapter.notifyDataSetChanged();
        } else {
            // 删除
            TaskRepository.delete(adapter.items.get(position));
            // The shown task is deleted from the repository, then dropped from the shown list and
            // from archiveList (one list when no filter is set).
            archiveList.remove(adapter.items.remove(position));
            // For example, with five shown items and position 2, the third task is deleted from
            // storage and removed from the lists, and the rows from index 2 on move up by one.
            adapter.notifyItemRangeRemoved(position, 1);
            // 提示
            createSnackbar(getString(R.string.snackbar_already_delete), 1600).show2();
        }
    }

    @Override public void onItemClicked(View view, Task item) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adapter stays null if onViewCreated never ran, hence the check.
        if(null != adapter) {
            adapter.unregisterAdapterDataObserver(adapterObserver);
        }
    }

    /**
     * 依照关键词过滤子项
     */
    public final void filterArchive(String title) {
        ArrayList<Task> filterItems;
        // Null and empty text both restore the full list, and the adapter then shares archiveList
        // itself. Otherwise a new list keeps the tasks whose title contains the text,
        // case-sensitively: "buy" keeps "buy milk" but not "Buy bread".
        if (TextUtils.isEmpty(title)) {
            filterItems = archiveList;
        } else {
            filterItems = new ArrayList<>();
            for (Task thisPlanItem : archiveList) {
                if (thisPlanItem.title.contains(title)) {
                    filterItems.add(thisPlanItem);
                }
            }
        }
        // Swapping items and calling notifyDataSetChanged redraws everything; a filtered copy is
        // not refilled by b(), which refills only archiveList.
        adapter.items = filterItems;
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示提示
     */
    public final void showTip(String txt) {
        // Does nothing when the view does not exist yet or any more.
        if (null == getView()) return;
        ((TextView) getView().findViewById(R.id.tv_tip)).setText(txt);
    }

    /**
     * Static forwarders to instance members, for callers that hold a fragment reference.
     */
    public static void hideInputOf(HistoryArchiveFragment ins) {
        ins.za();
    }

    public static EditText getSearchInput(HistoryArchiveFragment ins) {
        return ins.searchInput;
    }

    public static void filterListOf(HistoryArchiveFragment ins, String text) {
        ins.filterArchive(text);
    }

    public static void updateEmptyView(HistoryArchiveFragment ins) {
        if (null != ins.getView() && null != ins.getView().findViewById(R.id.empty_view)) {
            // The empty view is shown only while adapter.items is empty, so it follows the current
            // filter too; both view lookups are null-checked first.
            ins.getView().findViewById(R.id.empty_view).setVisibility(ins.adapter.items.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public static void showTipOf(HistoryArchiveFragment ins, String txt) {
        ins.showTip(txt);
    }
}

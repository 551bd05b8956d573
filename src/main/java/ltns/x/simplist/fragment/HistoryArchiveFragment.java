package ltns.x.simplist.fragment;

import a.b.a.l;
import a.n.a.x;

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
import app.util.DisplayUtil;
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
     * Holds every archived task in ItemComparator order. filterArchive points adapter.items either
     * at this list or at a filtered copy.
     */
    public ArrayList<Task> archiveList = new ArrayList<>();
    public HistoryAdapter adapter;
    public RecyclerView recyclerView;
    public EditText searchInput;
    public TextView detailButton;

    /**
     * Registered in a() and unregistered in ca().
     */
    public RecyclerView.c_2 adapterObserver = new HistoryArchiveAdapterObserver(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_archive;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        X.a(savedInstanceState);

        // 数据查询
        List<Task> dataList = TaskRepository.getArchivedTasks();
        // Refilled in place rather than replaced, since the adapter was built on this same list
        // object.
        archiveList.clear();
        archiveList.addAll(dataList);
        // Sorting is redone after every reload.
        Collections.sort(archiveList, new ItemComparator());
        adapter.a_4.a();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        // 下拉刷新
        SmartRefreshLayout refreshLayout = P().findViewById(R.id.refreshLayout);
        refreshLayout.a(new LineProgressHeader(getHostActivity(), true));
        refreshLayout.c(0.8f);
        refreshLayout.k(true);
        refreshLayout.h(false);
        refreshLayout.g(false);
        refreshLayout.f(true);
        refreshLayout.e(true);
        refreshLayout.i(false);
        refreshLayout.l(false);
        refreshLayout.m(false);
        refreshLayout.j(true);
        refreshLayout.a(new HistoryArchiveCallback(this));

        // 历史归档展示
        recyclerView = P().findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new HistoryAdapter(getHostActivity(), archiveList);
        adapter.listener = this;
        adapter.a_4.registerObserver(adapterObserver);
        recyclerView.setAdapter(adapter);
        DividerDecoration.Builder dividerBuilder = DividerDecoration.builder();
        dividerBuilder.color(G().getColor(R.color.transparent));
        // Rows are separated by a 5 dp transparent gap.
        dividerBuilder.size(DisplayUtil.dp2px(getHostActivity(), 5.0F));
        recyclerView.a(dividerBuilder.build());
        new x(new SwipeItemTouchCallback(adapter, true, false)).a(recyclerView);

        // 搜索栏
        searchInput = P().findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(new HistoryArchiveEditorActionListener(this));
        searchInput.addTextChangedListener(new HistoryArchiveTextWatcher(this));

        // 标题文字
        detailButton = P().findViewById(R.id.tv_detail);
        String txt = null != archiveList ? a(R.string.archive_page_title)
                : a(R.string.detail_total_complete, new Object[]{archiveList.size()});
        detailButton.setText(txt);
        detailButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        P().findViewById(R.id.iv_close).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // 显示空提示
        showTip(a(R.string.tip_history_archive_list_empty));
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
                // Focus is cleared before leaving the page.
                searchInput.clearFocus();
                za();
                Y.onBackPressed();
                break;
            case R.id.tv_detail:
                l.a_2 builder = new l.a_2(getHostActivity());
                builder.a_4.f = builder.a_4.a.getText(R.string.alert__title_tip);
                builder.a_4.h = builder.a_4.a.getText(R.string.alert__message_total_completed_tip);
                builder.a(R.string.alert__fine, null);
                builder.a().show();

                break;
        }
    }

    /**
     * A double tap or an out-of-range position only refreshes the list and deletes nothing.
     */
    @Override public void onItemStateChanged(boolean isDoubleTap, int position) {
        // 检测异常
        if (isDoubleTap) {
            adapter.a_4.a();
        } else if (position < 0 || position >= archiveList.size()) {
            adapter.a_4.a();
        } else {
            // 删除
            TaskRepository.delete(archiveList.get(position));
            // The task is deleted from the repository, then the same index is dropped from
            // archiveList.
            archiveList.remove(position);
            adapter.a_4.d(position, 1);
            // 提示
            createSnackbar(a(R.string.snackbar_already_delete), 1600).show();
        }
    }

    @Override public void onItemClicked(View view, Task item) {

    }

    /**
     * The adapter is null if the view was never built, so unregistering is guarded.
     */
    @Override
    public void ca() {
        X.m.b(X.r);
        F = true;
        if(null != adapter) {
            adapter.a_4.unregisterObserver(adapterObserver);
        }
    }

    /**
     * 依照关键词过滤子项
     */
    public final void filterArchive(String title) {
        ArrayList<Task> filterItems;
        // A null or empty title shows the whole list. Matching is a case-sensitive substring test
        // on title.
        if (TextUtils.isEmpty(title)) {
            filterItems = archiveList;
        } else {
            // Matches go into a new list, so archiveList stays intact.
            filterItems = new ArrayList<>();
            for (Task thisPlanItem : archiveList) {
                if (thisPlanItem.title.contains(title)) {
                    filterItems.add(thisPlanItem);
                }
            }
        }
        adapter.items = filterItems;
        adapter.a_4.a();
    }

    /**
     * 显示提示
     */
    public final void showTip(String txt) {
        // Without a view the tip is dropped.
        if (null == P()) return;
        ((TextView) P().findViewById(R.id.tv_tip)).setText(txt);
    }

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
        // The empty view shows whenever adapter.items is empty, including when a filter matches
        // nothing.
        if (null != ins.P() && null != ins.P().findViewById(R.id.empty_view)) {
            ins.P().findViewById(R.id.empty_view).setVisibility(ins.adapter.items.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public static void showTipOf(HistoryArchiveFragment ins, String txt) {
        ins.showTip(txt);
    }
}

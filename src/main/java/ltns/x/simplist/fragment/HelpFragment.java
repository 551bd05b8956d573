/*
 * Shows a help page that lists one inflated item per string in the guides array, inside a
 * pull-to-refresh layout whose refresh is handled by HelpCallback. The close icon calls Aa(), and
 * the page slides in from the bottom and out to the bottom.
 */
package ltns.x.simplist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.listener.HelpCallback;
import app.ui.widget.LineProgressHeader;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ltns.x.simplist.R;
import ltns.x.simplist.base.BaseFragment;

/**
 * 帮助页
 */

public class HelpFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_help;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A null view from the base inflate ends setup early.
        if (null == view) return null;

        // 下拉刷新
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used; load-more is switched off.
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
        refreshLayout.setOnRefreshListener(new HelpCallback(this));

        // 帮助内容列表
        LinearLayout helpContainer = view.findViewById(R.id.help_container);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // Clears any children the layout itself placed in the container, so it ends up holding
        // only the guide items.
        helpContainer.removeAllViews();
        for (String content : getResources().getStringArray(R.array.guides)) {
            // Each guide string gets its own item view; an empty array leaves the container empty.
            View item = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_help, null);
            ((TextView) item.findViewById(R.id.help_content)).setText(content);
            helpContainer.addView(item);
        }

        return view;
    }

    @Override
    public e.a.a.a.d_2 e() {
        e.a.a.a.d_2 awc = super.e();
        // Replaces the base fade with the bottom slide pair.
        awc.a = R.anim.bottom_to_top_enter;
        awc.b = R.anim.top_to_bottom_exit;
        awc.c = 0;
        awc.d = 0;
        return awc;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close is the only id handled; other views are ignored.
            case R.id.iv_close: Aa(); break;
        }
    }
}

/*
 * Lets the user edit the widget style: light or dark text, and a background transparency level
 * from 0 to 4. Settings are loaded in onCreate, and both preview pairs are recoloured after each
 * change. onPause stores the settings as JSON through SPUtils and broadcasts a style-update action
 * to BasicWidgetProvider. Pull-to-refresh is wired to AppwidgetSettingsCallback, and the close
 * icon calls Aa().
 */
package ltns.x.simplist.fragment;

import common.util.AppUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.appwidget.WidgetSettings;
import app.ui.listener.AppwidgetSettingsCallback;
import app.ui.widget.LineProgressHeader;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tendcloud.dot.DotOnclickListener;


import ltns.x.simplist.R;
import ltns.x.simplist.base.BaseFragment;
import ltns.x.simplist.widget.BasicWidgetProvider;

/**
 * 小部件设置页
 */

public class AppwidgetSettingsFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Assigned in onCreate(). onCreateView() reads transparency and lightText, so settings must already be set when
     * the view is built.
     */
    public WidgetSettings settings;
    /**
     * The two radio-style icons: the chosen one shows a check drawable and the other is cleared.
     */
    public ImageView lightTextColorIcon;
    public ImageView darkTextColorIcon;
    public SeekBar seekBar;
    /**
     * Two preview blocks, each with a content layout, a header layout and a text; both get
     * identical colours in updatePreviewColors.
     */
    public LinearLayout previewLayout;
    public LinearLayout headerLayout;
    public TextView previewTitle;
    public LinearLayout previewLayout1;
    public LinearLayout headerLayout1;
    public TextView previewText;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_appwidget_settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 解析xml生成View
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (null == view) return null;

        previewLayout = view.findViewById(R.id.ll_preview);
        headerLayout = view.findViewById(R.id.ll_header);
        previewLayout1 = view.findViewById(R.id.ll_preview1);
        headerLayout1 = view.findViewById(R.id.ll_header1);
        previewTitle = view.findViewById(R.id.tv_preview1);
        previewText = view.findViewById(R.id.tv_preview);

        // 文字颜色单选选择
        lightTextColorIcon = view.findViewById(R.id.text_color_light);
        darkTextColorIcon = view.findViewById(R.id.text_color_dark);
        // Both icons and the close button use this fragment as listener through
        // DotOnclickListener, so onClick dispatches by view id.
        lightTextColorIcon.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        darkTextColorIcon.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // Must run after every preview view above is found, because it ends by recolouring them.
        updateTextColorChecks();

        // 背景透明度调节
        seekBar = view.findViewById(R.id.seekBar);
        // Progress is set before the listener is attached, and onProgressChanged ignores
        // programmatic changes in any case.
        seekBar.setProgress(settings.transparency);
        seekBar.setOnSeekBarChangeListener(this);

        // 下拉刷新
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new LineProgressHeader(getHostActivity(), true));
        // Only pull-down refresh is used, with load-more off; the refresh itself is handled by
        // AppwidgetSettingsCallback.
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
        refreshLayout.setOnRefreshListener(new AppwidgetSettingsCallback(this));

        // 关闭页面
        view.findViewById(R.id.iv_close).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        return view;
    }

    @Override public e.a.a.a.d_2 e() {
        e.a.a.a.d_2 awc = super.e();
        // Replaces the base fade with a slide in from the bottom and a slide out to the bottom.
        awc.a = R.anim.bottom_to_top_enter;
        awc.b = R.anim.top_to_bottom_exit;
        awc.c = 0;
        awc.d = 0;
        return awc;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppUtils.getThemeSettings();
    }

    /**
     * 更新单选框状态
     */
    public final void updateTextColorChecks() {
        // Exactly one icon carries a check: light uses check_for_light, dark uses check_for_dark,
        // and the other icon's drawable is set to null.
        if (settings.lightText) {
            lightTextColorIcon.setImageResource(R.drawable.check_for_light);
            darkTextColorIcon.setImageDrawable(null);
        } else {
            darkTextColorIcon.setImageResource(R.drawable.check_for_dark);
            lightTextColorIcon.setImageDrawable(null);
        }
        updatePreviewColors();
    }

    /**
     * 更新预览背景
     */
    public final void updatePreviewColors() {
        // Light text is pure white and dark text is #262626; the background colours come from
        // AppUtils, which receives the whole settings object, including transparency.
        previewTitle.setTextColor(settings.lightText ? Color.parseColor("#ffffff") : Color.parseColor("#262626"));
        previewLayout.setBackgroundColor(AppUtils.contentBackground(settings));
        headerLayout.setBackgroundColor(AppUtils.headerBackground(settings));
        previewText.setTextColor(settings.lightText ? Color.parseColor("#ffffff") : Color.parseColor("#262626"));
        previewLayout1.setBackgroundColor(AppUtils.contentBackground(settings));
        headerLayout1.setBackgroundColor(AppUtils.headerBackground(settings));
    }

    @Override public void onPause() {
        super.onPause();

        // 保存设置
        SPUtils.getInstance().put("WIDGET_SETTINGS_KEY", GsonUtils.toJson(settings));

        // 更新widget样式
        Intent updateIntent = new Intent("ltns.x.simplist.widget.action.ACTION_UPDATE_STYLE");
        // setClass makes the broadcast explicit so it goes to BasicWidgetProvider; the settings
        // were saved just before, so the stored JSON already holds the new values when the
        // broadcast is sent.
        updateIntent.setClass(getHostActivity(), BasicWidgetProvider.class);
        getHostActivity().sendBroadcast(updateIntent);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_color_light:
                // Changing the flag alone shows nothing; updateTextColorChecks redraws the checks
                // and the previews.
                settings.lightText = true;
                updateTextColorChecks();
                break;
            case R.id.text_color_dark:
                settings.lightText = false;
                updateTextColorChecks();
                break;
            case R.id.iv_close:
                Aa();
                break;
        }
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count. Progress is clamped to 0..4 before the previews are redrawn: 7
        // becomes 4 and -1 becomes 0.
        if (fromUser) {
            int minTransparency = 0;
            int maxTransparency = 4;
            settings.transparency = Math.max(minTransparency, Math.min(progress, maxTransparency));
            updatePreviewColors();
        }
    }

    /**
     * Required by the listener interface; nothing happens at touch start or end.
     */
    @Override public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override public void onStopTrackingTouch(SeekBar seekBar) {}

}

/*
 * Home-screen widget provider that lays out each widget instance with a task list fed by
 * BasicListService, an empty-state text, colors from the theme settings and taps that open
 * SplashActivity. Two custom broadcasts drive refreshes: ACTION_UPDATE_ALL only tells the list to
 * reload its data, while ACTION_UPDATE_STYLE first rebuilds every widget's views so new colors
 * apply and then reloads the data. Any other broadcast goes to the base class, which dispatches
 * the standard widget callbacks such as onUpdate.
 */
package ltns.x.simplist.widget;

import common.util.AppUtils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import app.appwidget.WidgetSettings;

import ltns.x.simplist.R;
import ltns.x.simplist.activity.SplashActivity;
import ltns.x.simplist.widget.services.BasicListService;

/**
 * 基本简易小部件<br>
 * <b>Project:</b> Simplist<br>
 * <b>Package:</b> ltns.x.simplist.widget<br>
 */

public class BasicWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {

            // 获取要操作的远程view，构造函数的第二个参数就是布局
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.basic_widget);
            // The list rows come from the factory of BasicListService; tv_empty is shown instead
            // while that factory reports zero items.
            remoteViews.setRemoteAdapter(R.id.lv_widget, new Intent(context, BasicListService.class));
            remoteViews.setEmptyView(R.id.lv_widget, R.id.tv_empty);

            Intent imain = new Intent(context, SplashActivity.class);
            WidgetSettings settings = AppUtils.getThemeSettings();
            remoteViews.setInt(R.id.ll_header, "setBackgroundColor", AppUtils.headerBackground(settings));
            remoteViews.setInt(R.id.lv_widget, "setBackgroundColor", AppUtils.contentBackground(settings));
            remoteViews.setInt(R.id.tv_empty, "setBackgroundColor", AppUtils.contentBackground(settings));
            // Empty-state text is white when lightText is set and dark gray otherwise, matching
            // the row text in BasicListService.
            remoteViews.setTextColor(R.id.tv_empty, Color.parseColor(settings.lightText ? "#ffffff" : "#262626"));

            // Header, root and empty text all launch SplashActivity; FLAG_UPDATE_CURRENT refreshes
            // an existing PendingIntent instead of making a new one.
            PendingIntent pmain = PendingIntent.getActivity(context, 200, imain, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.ll_header, pmain);
            remoteViews.setOnClickPendingIntent(R.id.root, pmain);
            remoteViews.setOnClickPendingIntent(R.id.tv_empty, pmain);

            Intent openIntent = new Intent(context, SplashActivity.class);
            // Same request code and an equal intent, so the system returns the same PendingIntent
            // as pmain.
            PendingIntent titlePendingIntent = PendingIntent.getActivity(context, 200, openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Row taps combine this template with the empty fill-in intent each row sets, so
            // tapping a task also opens SplashActivity.
            remoteViews.setPendingIntentTemplate(R.id.lv_widget, titlePendingIntent);

            // 更新小部件
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("ltns.x.simplist.widget.action.ACTION_UPDATE_ALL".equals(action)) {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, BasicWidgetProvider.class);
            // This makes the list factory run onDataSetChanged and reload the pending tasks,
            // without rebuilding headers or colors.
            mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.lv_widget);
        } else if ("ltns.x.simplist.widget.action.ACTION_UPDATE_STYLE".equals(action)) {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            ComponentName name = new ComponentName(context, BasicWidgetProvider.class);
            int[] ids = widgetManager.getAppWidgetIds(name);
            // Calling onUpdate directly reapplies the current theme colors to every instance
            // before the list data is refreshed.
            onUpdate(context, widgetManager, ids);
            widgetManager.notifyAppWidgetViewDataChanged(widgetManager.getAppWidgetIds(name), R.id.lv_widget);
        } else {
            super.onReceive(context, intent);
        }
    }
}

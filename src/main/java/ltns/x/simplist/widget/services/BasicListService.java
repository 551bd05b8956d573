/*
 * Supplies the rows of the widget task list. Each factory built here holds the pending tasks from
 * TaskRepository, sorted with ItemComparator, and the current theme settings; both are loaded in
 * onCreate and again in onDataSetChanged, which the provider triggers through
 * notifyAppWidgetViewDataChanged. getViewAt turns one task into a row with its title, a text color
 * from the settings, a tag icon and an empty fill-in intent that merges with the provider's click
 * template.
 */
package ltns.x.simplist.widget.services;

import common.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.db.TaskRepository;
import app.model.Task;
import app.util.ItemComparator;

import app.appwidget.WidgetSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ltns.x.simplist.R;

/**
 * 基本简易列表服务<br>
 * <b>Project:</b> Simplist<br>
 * <b>Package:</b> ltns.x.simplist.widget.services<br>
 */

public class BasicListService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return (new WidgetFactory(getApplicationContext(), intent));
    }

    private class WidgetFactory implements RemoteViewsFactory {
        public List<Task> items = new ArrayList<>();
        public Context ctxt = null;
        /**
         * Null until loadItems first runs; getViewAt reads it, so rows depend on onCreate having
         * loaded it.
         */
        public WidgetSettings settings;

        /**
         * 加载数据项
         *
         */
        public final void loadItems() {
            if (items == null) {
                this.items = new ArrayList<>();

            }
            // The list is reused: cleared and refilled, so a reload fully replaces the previous
            // tasks.
            items.clear();
            items.addAll(TaskRepository.getPendingTasks());
            Collections.sort(items, new ItemComparator());
            // Settings are read again on each load, so a style broadcast reaches the rows through
            // the following data change.
            settings = AppUtils.getThemeSettings();
        }

        @Override
        public void onCreate() {
            // 在这里可以做些耗时的操作
            loadItems();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // A position at or past the end, e.g. after the list shrank between count and fetch,
            // returns null before any task is read.
            if (position >= items.size()) {
                return null;
            }
            RemoteViews row = new RemoteViews(ctxt.getPackageName(),
                    R.layout.item_basic_widget);
            if (position >= 0 && position < items.size()) {
                row.setTextViewText(R.id.tv_content, items.get(position).title);
                row.setTextColor(R.id.tv_content, Color.parseColor(settings.lightText ? "#ffffff" : "#262626"));
            }
            row.setImageViewResource(R.id.iv_tag, AppUtils.getTagIcon(items.get(position)));
            // Carries no extras; it only enables the click so the provider's template intent
            // fires.
            Intent fillInIntent = new Intent();
            row.setOnClickFillInIntent(R.id.tv_content,
                    fillInIntent);
            return (row);
        }

        @Override
        public RemoteViews getLoadingView() {
            RemoteViews rv = new RemoteViews(ctxt.getPackageName(),
                    R.layout.item_basic_widget);
            // Placeholder row shown with the loading text while real rows are being built.
            rv.setTextViewText(R.id.tv_content, getString(R.string.widget__loading));
            return rv;
        }

        /**
         * 返回item类型的个数
         */
        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * 返回item内容的数量
         */
        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        /**
         * 根据position返回行的id
         */
        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, which shift whenever tasks are added, removed or
            // reordered, hence hasStableIds returns false.
            return (position);
        }

        /**
         * 是否一个id代表同一个内容
         */
        @Override
        public boolean hasStableIds() {
            return (false);
        }

        /**
         * 当数据变化时
         *
         */
        @Override
        public void onDataSetChanged() {
            loadItems();
        }

        @Override
        public void onDestroy() {

        }

        public WidgetFactory(Context ctxt, Intent intent) {
            // This context supplies the package name for every row and loading view; the service
            // passes its application context.
            this.ctxt = ctxt;
        }

    }
}

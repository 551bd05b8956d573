/*
 * Checks the pages reached from the main list: settings, archive, help and widget settings. It
 * also checks the home-screen widget and the verify page, all through UiDriver under Robolectric.
 * Each test begins and ends with an emptied preferences store. Most tests go through settings(),
 * which also records every snackbar's text as it is added, so snack() can read it after it has
 * gone. toast() reads toasts, including those drawn in their own view. Widget colours are compared
 * with the results of AppUtils.headerBackground and contentBackground.
 */
package ltns.x.simplist;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViewsService;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.appwidget.WidgetSettings;
import app.db.TaskRepository;
import app.ui.AppConfig;
import common.util.AppUtils;
import ltns.x.simplist.activity.SplashActivity;
import ltns.x.simplist.activity.VerifyActivity;
import ltns.x.simplist.fragment.AppwidgetSettingsFragment;
import ltns.x.simplist.fragment.HelpFragment;
import ltns.x.simplist.fragment.HistoryArchiveFragment;
import ltns.x.simplist.fragment.MainFragment;
import ltns.x.simplist.fragment.SettingsFragment;
import ltns.x.simplist.views.LineProgressView;
import ltns.x.simplist.widget.BasicWidgetProvider;
import ltns.x.simplist.widget.services.BasicListService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test per page flow: settings, archive, help, widget settings, widget, verify page. */
@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {
    /**
     * The broadcast action that restyles the widget. One test expects it after widget settings
     * close, and another sends it to the provider directly.
     */
    private static final String STYLE = "ltns.x.simplist.widget.action.ACTION_UPDATE_STYLE";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Snackbar texts in the order shown, filled by the listener that settings() installs.
     */
    private final List<String> snacks = new ArrayList<>();

    @Before
    @After
    public void freshSettings() {
        // utilcode caches its SPUtils across test methods (and classes): start and leave an empty store.
        SPUtils.getInstance().clear();
        // Reloads AppConfig from the emptied store, so static flags do not carry over from one
        // test to the next.
        AppConfig.load();
    }

    @Test
    public void pullUpOpensSettingsAndPullDownReturns() {
        UiDriver ui = UiDriver.startMain();
        // Pulling up on the main list opens settings, and pulling down returns to the list.
        ui.pullUp();
        assertTrue(ui.top() instanceof SettingsFragment);
        ui.pullDown();
        assertTrue(ui.top() instanceof MainFragment);
    }

    @Test
    public void settingsRowTapsFlipSwitchesStoredAndReadBack() {
        // Adds an open row and a completed row, so assertPainted finds the open colour at row 0
        // and the done colour at row 1.
        UiDriver.put("open", false, false, 2f, 0, 0);
        UiDriver.put("done", true, false, 1f, 0, 0);
        UiDriver ui = settings();
        LineProgressView line = find(ui.top().getView(), LineProgressView.class);
        // The progress line starts in the day active colour.
        assertEquals(ContextCompat.getColor(app, R.color.colorActive), line.paint.getColor());
        int[] rows = {R.id.ll_leftSwipeComfirmSwitch, R.id.ll_shakeComfirmSwitch, R.id.ll_enableVibrateSwitch,
                R.id.ll_enableShowSplash, R.id.ll_dark_mode};
        int[] switches = {R.id.leftSwipeComfirmSwitch, R.id.shakeComfirmSwitch, R.id.enableVibrateSwitch,
                R.id.enableShowSplashSwitch, R.id.dark_mode};
        // Tapping each whole row flips its switch.
        for (int i = 0; i < rows.length; i++) {
            SwitchCompat s = ui.top().getView().findViewById(switches[i]);
            boolean before = s.isChecked();
            ui.clickId(rows[i]);
            assertEquals(!before, s.isChecked());
        }
        assertEquals("night", h.a.b_2.b.a());
        assertEquals(ContextCompat.getColor(app, R.color.colorActive_night), line.paint.getColor());

        // the next start reads what was stored
        AppConfig.leftSwipeConfirm = AppConfig.shakeConfirm = AppConfig.vibrateEnabled = AppConfig.splashEnabled = true;
        AppConfig.nightMode = false;
        AppConfig.load();
        assertEquals(asList(false, false, false, false, true), asList(AppConfig.leftSwipeConfirm,
                AppConfig.shakeConfirm, AppConfig.vibrateEnabled, AppConfig.splashEnabled, AppConfig.nightMode));

        // The night colours already show on the open settings page and the list. Tapping dark mode
        // again brings the day colours back.
        assertPainted(ui, R.color.colorPrimary_night, R.color.colorActive_night, R.color.colorInactive_night);
        assertTrue(ui.top() instanceof MainFragment);
        ui.pullUp();
        ui.clickId(R.id.ll_dark_mode);
        assertPainted(ui, R.color.colorPrimary, R.color.colorActive, R.color.colorInactive);
    }

    /** The settings page's background, then (after closing it) the open and the done row's text. */
    private void assertPainted(UiDriver ui, int page, int open, int done) {
        assertEquals(app.getColor(page), ((ColorDrawable) ui.top().getView().getBackground()).getColor());
        // Closing settings shows the list, whose rows are read next.
        ui.clickId(R.id.iv_close);
        assertEquals(app.getColor(open), ((TextView) ui.row(0).findViewById(R.id.tv_content)).getCurrentTextColor());
        assertEquals(app.getColor(done), ((TextView) ui.row(1).findViewById(R.id.tv_content)).getCurrentTextColor());
    }

    @Test
    public void settingsActionsShowCopyAndStart() {
        // Two open tasks, one completed task and one archived task, one set for each export
        // section.
        UiDriver.put("p1", false, false, 0f, 0, 0);
        UiDriver.put("p2", false, false, 0f, 0, 0);
        UiDriver.put("c1", true, false, 0f, 0, 0);
        UiDriver.put("a1", true, true, 0f, 0, 0);
        UiDriver ui = settings();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        ui.clickId(R.id.ll_version);
        assertTrue(snack().startsWith("当前版本："));
        UiDriver.idle(3000); // gone by itself: a snackbar queued behind it is only weakly held
        ui.clickId(R.id.ll_export_task);
        // Export copies the three sections to the clipboard, each numbered from 1.
        assertEquals("未完成清单内容：\n1. p1\n2. p2\n已完成未归档清单内容：\n1. c1\n已归档清单内容：\n1. a1\n",
                clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.snackbar__export_task_success), snack());

        ui.clickId(R.id.ll_share);
        // Share opens a chooser around a text intent that carries the download link. The same link
        // also goes on the clipboard.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String link = "https://www.coolapk.com/apk/241153";
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.toast__share_download_link), toast());

        ui.clickId(R.id.ll_reward);
        assertEquals(app.getString(R.string.toast__reward_thanks), toast());

        ui.clickId(R.id.ll_feedback);
        // Feedback first tries a mail app through a SENDTO intent with a mailto address.
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());

        ui.clickId(R.id.ll_rate_us); // no market and no browser here
        assertEquals(app.getString(R.string.toast__cannot_find_google_play), toast());

        // With checkActivities(true), startActivity fails when no activity resolves the intent,
        // which sends feedback down its clipboard fallback.
        shadowOf(app).checkActivities(true); // no mail app: the address is copied
        ui.clickId(R.id.ll_feedback);
        assertEquals("feedback@mail.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.snackbar__email_please), snack());
    }

    @Test
    public void clearDataDeletesAllAndRestartsAtSplash() {
        UiDriver.put("p1", false, false, 0f, 0, 0);
        UiDriver.put("a1", true, true, 0f, 0, 0);
        UiDriver ui = settings();
        ui.clickId(R.id.ll_clear_cache);
        // Confirming the dialog deletes every task, archived tasks included.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the posted work without moving the clock forward.
        UiDriver.idle(0);
        assertEquals(0, TaskRepository.getDao().queryBuilder().count());
        assertEquals(app.getString(R.string.toast__data_has_been_cleaned), toast());
        // The restart waits: nothing has started yet. After 400 ms of idle time, SplashActivity
        // starts and this activity is finishing.
        assertNull(shadowOf(ui.activity).getNextStartedActivity());
        UiDriver.idle(400);
        assertEquals(SplashActivity.class.getName(), shadowOf(ui.activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ui.activity.isFinishing());
    }

    @Test
    public void archiveListsSearchesAndDeletesForGood() {
        // Archived tasks with time values 3000, 1000 and 2000, plus one open task.
        UiDriver.put("buy milk", true, true, 0f, 0, 3000);
        UiDriver.put("milk tea", true, true, 0f, 0, 1000);
        UiDriver.put("read book", true, true, 0f, 0, 2000);
        UiDriver.put("open", false, false, 0f, 0, 0);
        UiDriver ui = settings();
        ui.clickId(R.id.ll_view_archive);
        assertTrue(ui.top() instanceof HistoryArchiveFragment);
        // Only archived tasks are listed, newest time first (3000, 2000, 1000). The open task is
        // absent.
        assertEquals(asList("buy milk", "read book", "milk tea"), ui.rows());
        // Each row's description is its time value formatted as a date, weekday and clock time.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd EEE HH:mm:ss").format(2000L),
                ((TextView) ui.row(1).findViewById(R.id.tv_desc)).getText().toString());

        ui.clickId(R.id.tv_detail);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        EditText search = ui.top().getView().findViewById(R.id.search_input);
        View empty = ui.top().getView().findViewById(R.id.empty_view);
        // The filter keeps the titles that contain milk.
        search.setText("milk");
        assertEquals(asList("buy milk", "milk tea"), ui.rows());
        ui.swipe(1, -280); // filtered: the swiped task goes, not the one at that index of the whole list
        assertEquals(asList("buy milk"), ui.rows());
        // milk tea is gone, while the other archived tasks and the open task are still stored.
        assertEquals(new HashSet<>(asList("buy milk", "read book", "open")), UiDriver.stored().keySet());
        // A filter with no match shows the empty view with a tip that names the filter.
        search.setText("zzz");
        assertEquals(asList(), ui.rows());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.tip_no_found_by_filter, "zzz"),
                ((TextView) ui.top().getView().findViewById(R.id.tv_tip)).getText().toString());
        search.requestFocus();
        // The done action on the keyboard takes focus away from the search field.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(search.hasFocus());

        // Clearing the filter shows all remaining archived rows again and hides the empty view.
        search.setText("");
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(asList("buy milk", "read book"), ui.rows());
        // Swiping left deletes buy milk for good, leaving one archived task and a snackbar.
        ui.swipe(0, -280);
        assertEquals(asList("read book"), ui.rows());
        assertEquals(1, TaskRepository.getArchivedTasks().size());
        assertEquals(app.getString(R.string.snackbar_already_delete), snack());

        // Pulling up and then down from the archive returns to settings.
        ui.pullUp();
        ui.pullDown();
        assertTrue(ui.top() instanceof SettingsFragment);
    }

    @Test
    public void helpListsGuidesAndInputQuestionLeadsThere() {
        UiDriver ui = settings();
        ui.clickId(R.id.ll_watch_course);
        assertTrue(ui.top() instanceof HelpFragment);
        // The help page has one row per guide string, in order.
        String[] guides = app.getResources().getStringArray(R.array.guides);
        ViewGroup rows = ui.top().getView().findViewById(R.id.help_container);
        assertEquals(guides.length, rows.getChildCount());
        assertEquals(guides[1], ((TextView) rows.getChildAt(1).findViewById(R.id.help_content)).getText().toString());
        ui.clickId(R.id.iv_close);
        assertTrue(ui.top() instanceof SettingsFragment);

        // Back closes settings, and pulling down then opens the input page.
        ui.back();
        ui.pullDown(); // the input page's "?" dialog, positive button
        // The question icon shows a framework AlertDialog. Its positive button runs
        // ConfirmClickListener, which opens the help page once the looper has run.
        ui.clickId(R.id.icon_question);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiDriver.idle(1000);
        assertTrue(ui.top() instanceof HelpFragment);
    }

    @Test
    public void widgetSettingsRecolourPreviewsStoreAndBroadcast() {
        UiDriver ui = settings();
        ui.clickId(R.id.ll_appwidget_setting);
        assertTrue(ui.top() instanceof AppwidgetSettingsFragment);
        View page = ui.top().getView();
        // Tapping light text marks that choice with an image and clears the dark choice.
        ui.clickId(R.id.text_color_light);
        assertTrue(((ImageView) page.findViewById(R.id.text_color_light)).getDrawable() != null);
        assertNull(((ImageView) page.findViewById(R.id.text_color_dark)).getDrawable());
        SeekBar seekBar = page.findViewById(R.id.seekBar);
        // Six steps right, then one left. The test expects transparency 3, which is what a bar
        // from 0 to 4 gives: it stops at 4 and steps back to 3.
        for (int i = 0; i < 6; i++) {
            seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        WidgetSettings want = new WidgetSettings();
        want.lightText = true;
        want.transparency = 3;
        // Transparency 3 with light text gives content alpha 255 − 3×50 = 105 and header alpha 255
        // − 3×40 = 135, both on base 0x262626. Both previews must match these colours.
        for (int id : new int[] {R.id.ll_preview, R.id.ll_preview1}) {
            assertEquals(AppUtils.contentBackground(want), ((ColorDrawable) page.findViewById(id).getBackground()).getColor());
        }
        for (int id : new int[] {R.id.ll_header, R.id.ll_header1}) {
            assertEquals(AppUtils.headerBackground(want), ((ColorDrawable) page.findViewById(id).getBackground()).getColor());
        }

        // Leaving the page stores the settings as JSON and broadcasts STYLE.
        ui.pullUp();
        ui.pullDown();
        assertTrue(ui.top() instanceof SettingsFragment);
        WidgetSettings stored = GsonUtils.fromJson(SPUtils.getInstance().getString("WIDGET_SETTINGS_KEY"), WidgetSettings.class);
        assertEquals(asList(true, 3), asList(stored.lightText, stored.transparency));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> STYLE.equals(i.getAction())));
    }

    @Test
    public void homeWidgetStyledFromSettingsAndListsOpenTasks() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Creates a widget instance of the provider with its layout. Its views are read after the
        // update.
        int id = shadowOf(manager).createWidget(BasicWidgetProvider.class, R.layout.basic_widget);
        WidgetSettings style = new WidgetSettings();
        style.lightText = true;
        style.transparency = 2;
        // Stores the style under the key that AppUtils.getThemeSettings reads, then sends STYLE
        // straight to the provider.
        SPUtils.getInstance().put("WIDGET_SETTINGS_KEY", GsonUtils.toJson(style));
        new BasicWidgetProvider().onReceive(app, new Intent(STYLE));
        View widget = shadowOf(manager).getViewFor(id);
        // Transparency 2 gives header alpha 255 − 80 = 175 and content alpha 255 − 100 = 155, both
        // on the dark base, and light text makes the empty-list text white.
        assertEquals(AppUtils.headerBackground(style), ((ColorDrawable) widget.findViewById(R.id.ll_header).getBackground()).getColor());
        assertEquals(AppUtils.contentBackground(style), ((ColorDrawable) widget.findViewById(R.id.lv_widget).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) widget.findViewById(R.id.tv_empty)).getCurrentTextColor());
        // Tapping the widget header starts SplashActivity.
        widget.findViewById(R.id.ll_header).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Two open tasks and one completed task. Only the open ones are listed, by falling weight,
        // so high (5) comes before low (1).
        UiDriver.put("low", false, false, 1f, 0, 0);
        UiDriver.put("high", false, false, 5f, 3, 0);
        UiDriver.put("done", true, false, 0f, 0, 0);
        BasicListService service = Robolectric.buildService(BasicListService.class).create().get();
        RemoteViewsService.RemoteViewsFactory rows = service.onGetViewFactory(new Intent());
        rows.onCreate();
        assertEquals(2, rows.getCount());
        View row = rows.getViewAt(0).apply(app, new FrameLayout(app));
        TextView title = row.findViewById(R.id.tv_content);
        assertEquals("high", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // The priority of 3 gives the same icon as in the main list.
        assertEquals(R.drawable.ic_priority_3, shadowOf(((ImageView) row.findViewById(R.id.iv_tag)).getDrawable()).getCreatedFromResId());
        assertEquals("low", ((TextView) rows.getViewAt(1).apply(app, new FrameLayout(app)).findViewById(R.id.tv_content)).getText().toString());
        // The loading row shows the widget's loading text.
        assertEquals(app.getString(R.string.widget__loading),
                ((TextView) rows.getLoadingView().apply(app, new FrameLayout(app)).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void verifyActivityShowsItsPage() {
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        // find returns the last TextView under the content view.
        TextView text = find(verify.findViewById(android.R.id.content), TextView.class);
        assertEquals(app.getString(R.string.verify_text), text.getText().toString());
    }

    /** Starts the main page, records the snackbars shown on it, and pulls up the settings. */
    private UiDriver settings() {
        // Watching the content view for added children catches each snackbar when it appears,
        // before it is removed.
        UiDriver ui = UiDriver.startMain();
        ((ViewGroup) ui.activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override public void onChildViewAdded(View parent, View child) {
                        // Only children that hold a snackbar text view are recorded, with the text
                        // they show when added.
                        TextView text = child.findViewById(R.id.snackbar_text);
                        if (text != null) {
                            snacks.add(text.getText().toString());
                        }
                    }

                    @Override public void onChildViewRemoved(View parent, View child) {}
                });
        ui.pullUp();
        return ui;
    }

    /** The text of the latest snackbar shown. */
    private String snack() {
        // Throws an index error when no snackbar has been recorded.
        return snacks.get(snacks.size() - 1);
    }

    /** The text of the latest toast (utilcode's ToastUtils puts it in its own view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // getTextOfLatestToast gives null for a toast shown through its own view, so the last
        // TextView of that view is read instead. When no toast has been shown, null is returned.
        return text != null || toast == null ? text : find(toast.getView(), TextView.class).getText().toString();
    }

    /** The last view of that type in the tree. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Each matching child result replaces found, so a later match wins. A view counts itself
        // only when none of its descendants matches.
        T found = type.isInstance(view) ? type.cast(view) : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T child = find(((ViewGroup) view).getChildAt(i), type);
                found = child != null ? child : found;
            }
        }
        return found;
    }
}

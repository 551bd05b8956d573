/*
 * Drives the main list end to end under Robolectric. Each test stores tasks through UiDriver.put,
 * starts the main page and acts as a user would: tap, pull, swipe, drag or shake. Results are
 * checked on screen through row titles, strike-through and priority icons, and in the database
 * through UiDriver.stored. UiDriver.idle advances the looper clock so delayed steps such as the
 * splash timer can run. AppConfig flags are set before a page starts, so the page starts with
 * them.
 */
package ltns.x.simplist;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import app.db.TaskRepository;
import app.model.Task;
import app.ui.AppConfig;
import ltns.x.simplist.activity.MainActivity;
import ltns.x.simplist.activity.SplashActivity;
import ltns.x.simplist.fragment.InputFragment;
import ltns.x.simplist.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

/** One test per main-list flow, driven through the real activities, fragments and database. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * The Robolectric application, used here for resources, preferences and system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsSplashThenMain() {
        // The launcher entry of the package must be SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("ltns.x.simplist");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        AppConfig.splashEnabled = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.app_slogan), ((TextView) layout.getChildAt(1)).getText().toString());
        // MainActivity is expected to start after more than 850 and at most 900 ms of idle time:
        // nothing has started at 850 ms, and it has started by 900 ms.
        UiDriver.idle(850);
        assertNull(shadowOf(splash).getNextStartedActivity());
        UiDriver.idle(50);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With the splash switched off, MainActivity is started at once, during setup.
        AppConfig.splashEnabled = false;
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets the main activity's posted work run so that MainFragment is in the container.
        UiDriver.idle(1000);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
    }

    @Test
    public void mainListShowsTasksInOrderAndRewardTipOnFourthVisit() {
        // SPUtils.getInstance() is cached across tests in the JVM; write where the app reads.
        app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).edit().putInt("KEY_ENTRY_MAINPAGE_TIMES", 2).commit();
        // This first start, with the stored count at 2, shows an empty list and no snackbar.
        UiDriver ui = UiDriver.startMain();
        assertEquals(View.VISIBLE, ui.top().getView().findViewById(R.id.empty_view).getVisibility());
        assertNull(ui.snackbar());

        // The arguments as used in these tests are title, completed, archived, weight, priority
        // and a time value. The assertions below bear out weight and priority.
        UiDriver.put("open low", false, false, 5, 3, 1000);
        UiDriver.put("done", true, false, 9, 2, 1000);
        UiDriver.put("gone", true, true, 8, 0, 1000);
        UiDriver.put("open high", false, false, 7, 1, 1000);
        // The second start shows the stored rows. Open tasks come first by falling weight (7, then
        // 5). The completed task follows although its weight of 9 is the highest. The archived
        // task is not shown.
        ui = UiDriver.startMain();
        assertEquals(asList("open high", "open low", "done"), ui.rows());
        assertEquals(View.GONE, ui.top().getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals(asList(false, false, true), asList(struck(ui, 0), struck(ui, 1), struck(ui, 2)));
        // The icons follow priority: open high has priority 1, open low has 3 and done has 2.
        assertEquals(R.drawable.ic_priority_1, icon(ui, 0));
        assertEquals(R.drawable.ic_priority_3, icon(ui, 1));
        assertEquals(R.drawable.ic_priority_2, icon(ui, 2));

        // The tip appears on this test's second start, counted as 1 of 3. Its action button brings
        // up the reward thanks toast.
        assertTrue(ui.snackbar().getText().toString().startsWith("(1/3) " + app.getString(R.string.snackbar__reward_tip)));
        ui.click(snackAction(ui));
        assertEquals(app.getString(R.string.toast__reward_thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullDownAddsTaskWithPickedPriorityOnTop() {
        UiDriver.put("old", false, false, 3, 0, 1000);
        UiDriver ui = UiDriver.startMain();
        // Pulling the list down opens the input page. Tapping the priority label shows four
        // choices.
        ui.pullDown();
        assertTrue(ui.top() instanceof InputFragment);
        ui.clickId(R.id.tv_important_urgent);
        for (int id : new int[] {R.id.view_NI_NU, R.id.view_NI_U, R.id.view_I_NU, R.id.view_I_U}) {
            assertEquals(View.VISIBLE, ui.top().getView().findViewById(id).getVisibility());
        }
        // Picks important and urgent, which is stored as priority 3. The new task lands above the
        // existing task old.
        ui.clickId(R.id.view_I_U);
        ui.typeAndDone("new one");
        assertEquals(asList("new one", "old"), ui.rows());
        Task stored = UiDriver.stored().get("new one");
        assertEquals(3, stored.priority);
        assertFalse(stored.completed || stored.archived);
    }

    @Test
    public void tapRowEditsTitleKeepingWeight() {
        UiDriver.put("first", false, false, 5, 0, 1000);
        UiDriver.put("second", false, false, 3, 2, 1000);
        UiDriver ui = UiDriver.startMain();
        // Tapping the second row opens the input page with that row's title. Going back saves the
        // edit.
        ui.click(ui.row(1));
        TextView input = ui.top().getView().findViewById(R.id.input);
        assertEquals("second", input.getText().toString());
        input.setText("second edited");
        ui.back();
        assertEquals(asList("first", "second edited"), ui.rows());
        // The edit changes the same row instead of adding one: the old title is gone and the
        // weight of 3 is kept.
        assertNull(UiDriver.stored().get("second"));
        assertEquals(3f, UiDriver.stored().get("second edited").weight, 0f);
    }

    @Test
    public void swipeRightCompletesThenReopens() {
        UiDriver.put("a", false, false, 5, 0, 1000);
        UiDriver.put("b", false, false, 3, 0, 1000);
        UiDriver ui = UiDriver.startMain();
        // A 280 px swipe to the right completes task a. It drops below the open task b, is struck
        // through and gets weight 0.
        ui.swipe(0, 280);
        assertEquals(asList("b", "a"), ui.rows());
        assertTrue(struck(ui, 1));
        assertTrue(UiDriver.stored().get("a").completed);
        assertEquals(0f, UiDriver.stored().get("a").weight, 0f);

        // Swiping the completed row right again reopens it. Its former weight of 5 brings it back
        // above b.
        ui.swipe(1, 280);
        assertEquals(asList("a", "b"), ui.rows());
        assertFalse(struck(ui, 0));
        assertFalse(UiDriver.stored().get("a").completed);
        assertEquals(5f, UiDriver.stored().get("a").weight, 0f);
    }

    @Test
    public void swipeLeftDeletesAndRevertRestores() {
        UiDriver.put("a", false, false, 5, 0, 1000);
        UiDriver.put("b", false, false, 4, 0, 1000);
        UiDriver.put("c", false, false, 3, 0, 1000);
        // With this flag set, the left swipe removes b from the list and the database. The
        // snackbar action puts b back at its old place with weight 4.
        AppConfig.leftSwipeConfirm = true;
        UiDriver ui = UiDriver.startMain();
        ui.swipe(1, -280);
        assertEquals(asList("a", "c"), ui.rows());
        assertNull(UiDriver.stored().get("b"));
        ui.click(snackAction(ui));
        assertEquals(asList("a", "b", "c"), ui.rows());
        assertEquals(4f, UiDriver.stored().get("b").weight, 0f);
    }

    @Test
    public void longPressDragReorderIsStored() {
        UiDriver.put("a", false, false, 3, 0, 1000);
        UiDriver.put("b", false, false, 2, 0, 1000);
        UiDriver.put("c", false, false, 1, 0, 1000);
        UiDriver ui = UiDriver.startMain();
        View first = ui.row(0);
        View last = ui.row(2);
        float x = first.getWidth() / 2f;
        // Long-presses the first row and drags it just past the bottom of the last row, which
        // moves a to the end.
        UiDriver.longPressDrag(ui.list(), x, first.getTop() + first.getHeight() / 2f, x, last.getBottom() + 10);
        assertEquals(asList("b", "c", "a"), ui.rows());
        // Clears greenDAO's cached entities, so the next start reads the order from the database.
        // This shows the new order was stored.
        TaskRepository.getDao().detachAll();
        assertEquals(asList("b", "c", "a"), UiDriver.startMain().rows());
    }

    @Test
    public void shakeArchivesCompletedTasks() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric has no accelerometer by default. Adding one lets the shake detector get
        // sensor events.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        UiDriver.put("open", false, false, 5, 0, 1000);
        UiDriver.put("done", true, false, 0, 0, 1000);
        // With shakeConfirm set, a shake archives the completed task at once, and the snackbar
        // action unarchives it.
        AppConfig.shakeConfirm = true;
        UiDriver ui = UiDriver.startMain();
        shake(ui.activity);
        assertEquals(asList("open"), ui.rows());
        assertTrue(UiDriver.stored().get("done").archived);
        ui.click(snackAction(ui));
        assertEquals(asList("open", "done"), ui.rows());
        assertFalse(UiDriver.stored().get("done").archived);

        // With shakeConfirm off, the shake still archives the task, and the snackbar only reports
        // it.
        AppConfig.shakeConfirm = false;
        ui = UiDriver.startMain(); // a new detector: the old one waits 2 s (real time) between shakes
        shake(ui.activity);
        assertEquals(asList("open"), ui.rows());
        assertTrue(UiDriver.stored().get("done").archived);
        assertEquals(app.getString(R.string.snackbar__data_has_archive), ui.snackbar().getText().toString());
    }

    private static boolean struck(UiDriver ui, int position) {
        // A row counts as struck when its text carries a StrikethroughSpan. Plain text is never
        // struck.
        CharSequence text = ((TextView) ui.row(position).findViewById(R.id.tv_content)).getText();
        return text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), StrikethroughSpan.class).length > 0;
    }

    private static int icon(UiDriver ui, int position) {
        ImageView tag = ui.row(position).findViewById(R.id.iv_level_tag);
        // Gives the drawable resource the row's icon was created from, to compare with R.drawable
        // ids.
        return shadowOf(tag.getDrawable()).getCreatedFromResId();
    }

    /** Two accelerometer readings > 50 ms apart (ShakeDetector reads the real clock) with a large change. */
    private static void shake(Activity activity) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Sends readings of 0 and then 300 on all three axes, a jump the test expects to count as
        // a shake.
        for (float v : new float[] {0, 300}) {
            // Uses a real sleep because the gap is measured on the wall clock, not on
            // Robolectric's clock.
            sleep(60);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[] {v, v, v}).setTimestamp(1).build());
        }
        // Lets the archive step and its snackbar run.
        UiDriver.idle(500);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than letting it go on with too short a gap.
            throw new AssertionError(e);
        }
    }

    private static View snackAction(UiDriver ui) {
        // Finds the action button through the parent of the snackbar text view, where both views
        // sit.
        return ((View) ui.snackbar().getParent()).findViewById(R.id.snackbar_action);
    }
}

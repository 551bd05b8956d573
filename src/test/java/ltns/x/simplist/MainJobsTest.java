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

import java.util.List;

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

/** One test per job 1-8 of JOBS.md, driven through the real activities, fragments and database. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsSplashThenMain() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("ltns.x.simplist");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        AppConfig.splashEnabled = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.app_slogan), ((TextView) layout.getChildAt(1)).getText().toString());
        UiDriver.idle(850);
        assertNull(shadowOf(splash).getNextStartedActivity());
        UiDriver.idle(50);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        AppConfig.splashEnabled = false;
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        UiDriver.idle(1000);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
    }

    @Test
    public void mainListShowsTasksInOrderAndRewardTipOnFourthVisit() {
        // SPUtils.getInstance() is cached across tests in the JVM; write where the app reads.
        app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).edit().putInt("KEY_ENTRY_MAINPAGE_TIMES", 2).commit();
        UiDriver ui = UiDriver.startMain();
        assertEquals(View.VISIBLE, ui.top().getView().findViewById(R.id.empty_view).getVisibility());
        assertNull(snack(ui));

        put("open low", false, false, 5, 3);
        put("done", true, false, 9, 2);
        put("gone", true, true, 8, 0);
        put("open high", false, false, 7, 1);
        ui = UiDriver.startMain();
        assertEquals(asList("open high", "open low", "done"), ui.rows());
        assertEquals(View.GONE, ui.top().getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals(asList(false, false, true), asList(struck(ui, 0), struck(ui, 1), struck(ui, 2)));
        assertEquals(R.drawable.ic_priority_1, icon(ui, 0));
        assertEquals(R.drawable.ic_priority_3, icon(ui, 1));
        assertEquals(R.drawable.ic_priority_2, icon(ui, 2));

        assertTrue(snack(ui).getText().toString().startsWith("(1/3) " + app.getString(R.string.snackbar__reward_tip)));
        ui.click(snackAction(ui));
        assertEquals(app.getString(R.string.toast__reward_thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullDownAddsTaskWithPickedPriorityOnTop() {
        put("old", false, false, 3, 0);
        UiDriver ui = UiDriver.startMain();
        ui.pullDown();
        assertTrue(ui.top() instanceof InputFragment);
        ui.clickId(R.id.tv_important_urgent);
        for (int id : new int[] {R.id.view_NI_NU, R.id.view_NI_U, R.id.view_I_NU, R.id.view_I_U}) {
            assertEquals(View.VISIBLE, ui.top().getView().findViewById(id).getVisibility());
        }
        ui.clickId(R.id.view_I_U);
        ui.typeAndDone("new one");
        assertEquals(asList("new one", "old"), ui.rows());
        Task stored = stored("new one");
        assertEquals(3, stored.priority);
        assertFalse(stored.completed || stored.archived);
    }

    @Test
    public void tapRowEditsTitleKeepingWeight() {
        put("first", false, false, 5, 0);
        put("second", false, false, 3, 2);
        UiDriver ui = UiDriver.startMain();
        ui.click(ui.row(1));
        TextView input = ui.top().getView().findViewById(R.id.input);
        assertEquals("second", input.getText().toString());
        input.setText("second edited");
        ui.back();
        assertEquals(asList("first", "second edited"), ui.rows());
        assertNull(stored("second"));
        assertEquals(3f, stored("second edited").weight, 0f);
    }

    @Test
    public void swipeRightCompletesThenReopens() {
        put("a", false, false, 5, 0);
        put("b", false, false, 3, 0);
        UiDriver ui = UiDriver.startMain();
        ui.swipe(0, 280);
        assertEquals(asList("b", "a"), ui.rows());
        assertTrue(struck(ui, 1));
        assertTrue(stored("a").completed);
        assertEquals(0f, stored("a").weight, 0f);

        ui.swipe(1, 280);
        assertEquals(asList("a", "b"), ui.rows());
        assertFalse(struck(ui, 0));
        assertFalse(stored("a").completed);
        assertEquals(5f, stored("a").weight, 0f);
    }

    @Test
    public void swipeLeftDeletesAndRevertRestores() {
        put("a", false, false, 5, 0);
        put("b", false, false, 4, 0);
        put("c", false, false, 3, 0);
        AppConfig.leftSwipeConfirm = true;
        UiDriver ui = UiDriver.startMain();
        ui.swipe(1, -280);
        assertEquals(asList("a", "c"), ui.rows());
        assertNull(stored("b"));
        ui.click(snackAction(ui));
        assertEquals(asList("a", "b", "c"), ui.rows());
        assertEquals(4f, stored("b").weight, 0f);
    }

    @Test
    public void longPressDragReorderIsStored() {
        put("a", false, false, 3, 0);
        put("b", false, false, 2, 0);
        put("c", false, false, 1, 0);
        UiDriver ui = UiDriver.startMain();
        View first = ui.row(0);
        View last = ui.row(2);
        float x = first.getWidth() / 2f;
        UiDriver.longPressDrag(ui.list(), x, first.getTop() + first.getHeight() / 2f, x, last.getBottom() + 10);
        assertEquals(asList("b", "c", "a"), ui.rows());
        TaskRepository.getDao().detachAll();
        assertEquals(asList("b", "c", "a"), UiDriver.startMain().rows());
    }

    @Test
    public void shakeArchivesCompletedTasks() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        put("open", false, false, 5, 0);
        put("done", true, false, 0, 0);
        AppConfig.shakeConfirm = true;
        UiDriver ui = UiDriver.startMain();
        shake(ui.activity);
        assertEquals(asList("open"), ui.rows());
        assertTrue(stored("done").archived);
        ui.click(snackAction(ui));
        assertEquals(asList("open", "done"), ui.rows());
        assertFalse(stored("done").archived);

        AppConfig.shakeConfirm = false;
        ui = UiDriver.startMain(); // a new detector: the old one waits 2 s (real time) between shakes
        shake(ui.activity);
        assertEquals(asList("open"), ui.rows());
        assertTrue(stored("done").archived);
        assertEquals(app.getString(R.string.snackbar__data_has_archive), snack(ui).getText().toString());
    }

    private static void put(String title, boolean completed, boolean archived, float weight, int priority) {
        TaskRepository.insert(new Task(null, title, 1000, 1000, completed, archived, weight, priority));
    }

    /** The row as the database holds it now (bypassing the session's cached objects). */
    private static Task stored(String title) {
        TaskRepository.getDao().detachAll();
        for (Task task : TaskRepository.getDao().loadAll()) {
            if (title.equals(task.title)) {
                return task;
            }
        }
        return null;
    }

    private static boolean struck(UiDriver ui, int position) {
        CharSequence text = ((TextView) ui.row(position).findViewById(R.id.tv_content)).getText();
        return text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), StrikethroughSpan.class).length > 0;
    }

    private static int icon(UiDriver ui, int position) {
        ImageView tag = ui.row(position).findViewById(R.id.iv_level_tag);
        return shadowOf(tag.getDrawable()).getCreatedFromResId();
    }

    /** Two accelerometer readings > 50 ms apart (ShakeDetector reads the real clock) with a large change. */
    private static void shake(Activity activity) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        for (float v : new float[] {0, 300}) {
            sleep(60);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[] {v, v, v}).setTimestamp(1).build());
        }
        UiDriver.idle(500);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static TextView snack(UiDriver ui) {
        View text = last(ui.activity.getWindow().getDecorView(), R.id.snackbar_text);
        return text != null && text.isShown() ? (TextView) text : null;
    }

    private static View snackAction(UiDriver ui) {
        return ((View) snack(ui).getParent()).findViewById(R.id.snackbar_action);
    }

    private static View last(View view, int id) {
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = last(((ViewGroup) view).getChildAt(i), id);
                found = child != null ? child : found;
            }
        }
        return found;
    }
}

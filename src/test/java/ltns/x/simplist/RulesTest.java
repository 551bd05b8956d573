/*
 * Checks the app's rules in two ways: by calling ItemComparator, Task, SwipeItemTouchCallback,
 * ShakeDetector and LineProgressHeader directly, and by driving a real MainActivity through
 * UiDriver. UI tests first seed the database with UiDriver.put and then start MainActivity. They
 * then act as a user would and compare the rows shown with what UiDriver.stored reads back from
 * the database. The weight helper and stored() both look tasks up by title, so titles must be
 * unique within a test.
 */
package ltns.x.simplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.itemlist.MainAdapter;
import app.model.Task;
import app.model.TaskDraft;
import app.ui.AppConfig;
import app.ui.swipe.SwipeItemTouchCallback;
import app.ui.widget.LineProgressHeader;
import app.util.ItemComparator;
import app.util.ShakeDetector;
import ltns.x.simplist.fragment.AppwidgetSettingsFragment;
import ltns.x.simplist.views.LineProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The rules the flows rest on: order, weights, shake detection, clamps, filters, texts. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Reads a stored task's weight by title, straight from the database; a title that is not
     * stored makes the lookup return null and this throws NullPointerException.
     */
    private static float weight(String title) {
        return UiDriver.stored().get(title).weight;
    }

    @Test
    public void itemComparatorPutsOpenByWeightThenCompletedNewestFirst() {
        // Task arguments are id, title, a timestamp, updatedTime, completed, archived, weight and
        // priority. Open tasks are expected to sort by weight descending (5, 3, 1) whatever their
        // updatedTime, and completed ones after them by updatedTime descending (300 before 100)
        // whatever their weight.
        Task open1 = new Task(1L, "open1", 0, 50, false, false, 1f, 0);
        Task open5 = new Task(2L, "open5", 0, 10, false, false, 5f, 0);
        Task open3 = new Task(3L, "open3", 0, 90, false, false, 3f, 0);
        Task doneOld = new Task(4L, "doneOld", 0, 100, true, false, 9f, 0);
        Task doneNew = new Task(5L, "doneNew", 0, 300, true, false, 0f, 0);
        List<Task> tasks = new ArrayList<>(Arrays.asList(doneOld, open1, doneNew, open5, open3));
        Collections.sort(tasks, new ItemComparator());
        List<String> titles = new ArrayList<>();
        for (Task t : tasks) {
            titles.add(t.title);
        }
        assertEquals(Arrays.asList("open5", "open3", "open1", "doneNew", "doneOld"), titles);
        // equal keys compare as 0 both ways
        Task open1Too = new Task(6L, "open1Too", 0, 70, false, false, 1f, 0);
        Task doneOldToo = new Task(7L, "doneOldToo", 0, 100, true, false, 2f, 0);
        ItemComparator comparator = new ItemComparator();
        assertEquals(0, comparator.compare(open1, open1));
        // Summing both directions accepts a tie or two results of equal size and opposite sign, so
        // a tie-break on other fields still passes; doneOldToo differs from doneOld only in
        // weight.
        assertEquals(0, comparator.compare(open1, open1Too) + comparator.compare(open1Too, open1));
        assertEquals(0, comparator.compare(doneOldToo, doneOld) + comparator.compare(doneOld, doneOldToo));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void taskCopiesKeepTheirFieldsAndHashLikeEquals() {
        // Uses the same argument order as above: taskId 9, first timestamp 10, updatedTime 20,
        // completed and archived, weight 2, priority 3.
        Task stored = new Task(9L, "t", 10, 20, true, true, 2f, 3);
        Task copy = (Task) stored.clone();
        assertEquals(Long.valueOf(9L), copy.taskId);
        assertEquals(3, copy.priority);
        assertTrue(copy.archived);
        assertEquals(20, copy.updatedTime);
        // The probe shares only the title and the first timestamp (10) with the stored task, yet
        // the set finds it, so equals and hashCode must ignore the id, updatedTime, flags, weight
        // and priority.
        assertTrue(new HashSet<>(Collections.singleton(stored)).contains(new Task(null, "t", 10, 0, false, false, 0f, 0)));

        // A draft's updatedTime has to carry into toTask, and a clone has to keep its priority.
        TaskDraft draft = new TaskDraft("d");
        draft.updatedTime = 5;
        draft.priority = 2;
        draft.completed = true;
        assertEquals(5, draft.toTask().updatedTime);
        assertEquals(2, ((TaskDraft) draft.clone()).priority);
    }

    @Test
    public void swipeCallbackFollowsItsDragAndSwipeSwitches() {
        // Flags 3 are UP|DOWN and 12 are LEFT|RIGHT in ItemTouchHelper, so drag alone allows only
        // vertical moves and swipe alone only horizontal ones; the null list and holder show the
        // flags come from the constructor switches alone.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(3, 0),
                new SwipeItemTouchCallback(null, true, false).getMovementFlags(null, null));
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, 12),
                new SwipeItemTouchCallback(null, false, true).getMovementFlags(null, null));
    }

    @Test
    public void newReopenedCompletedTasksGetTheirWeights() {
        // put takes title, completed, archived, weight, priority and updated time; the archived
        // "old" task is left out of the main list.
        UiDriver.put("a", false, false, 3.2f, 0, 1);
        UiDriver.put("b", false, false, 1f, 0, 2);
        UiDriver.put("done", true, false, 10f, 0, 3);
        UiDriver.put("old", true, true, 20f, 0, 4);
        UiDriver ui = UiDriver.startMain();
        assertEquals(Arrays.asList("a", "b", "done"), ui.rows());

        // new: ceil(3.2) + 2 over open, unarchived tasks only
        ui.addTask("new");
        assertEquals(6f, weight("new"), 0f);
        assertEquals(Arrays.asList("new", "a", "b", "done"), ui.rows());

        // complete: weight 0, moved to the end
        ui.swipe(1, 280);
        assertEquals(0f, weight("a"), 0f);
        assertTrue(UiDriver.stored().get("a").completed);
        assertEquals(Arrays.asList("new", "b", "done", "a"), ui.rows());

        // reopen: ceil(max of the whole list, 10) + 2, moved to the top
        ui.swipe(3, 280);
        assertEquals(12f, weight("a"), 0f);
        assertFalse(UiDriver.stored().get("a").completed);
        assertEquals(Arrays.asList("a", "new", "b", "done"), ui.rows());
    }

    @Test
    public void moveGivesTopBottomAndMiddleWeights() {
        UiDriver.put("A", false, false, 8f, 0, 1);
        UiDriver.put("B", false, false, 6f, 0, 2);
        UiDriver.put("C", false, false, 4f, 0, 3);
        UiDriver.put("D", false, false, 2f, 0, 4);
        UiDriver ui = UiDriver.startMain();
        // onItemMoved is called directly, so these steps test the weight rules without a touch
        // drag; the order before the first move is A(8), B(6), C(4), D(2).
        MainAdapter adapter = (MainAdapter) ui.list().getAdapter();

        adapter.onItemMoved(1, 0); // B to the top: ceil(8) + 2
        assertEquals(10f, weight("B"), 0f);
        adapter.onItemMoved(2, 3); // C to the bottom: floor(min(0, 2)) - 2
        assertEquals(-2f, weight("C"), 0f);
        adapter.onItemMoved(0, 1); // B down onto A(8) and D(2): their average
        assertEquals(5f, weight("B"), 0f);
        adapter.onItemMoved(2, 1); // D up onto B(5) and A(8)
        assertEquals(6.5f, weight("D"), 0f);
        // The store still holds four rows, so a move changes the moved task's weight and adds no
        // row.
        assertEquals(Arrays.asList("A", "D", "B", "C"), ui.rows());
        assertEquals(4, UiDriver.stored().size());
    }

    @Test
    public void moveRebalancesWhenSixDecimalsCannotHoldTheWeight() {
        UiDriver.put("A", false, false, 5f, 0, 1);
        UiDriver.put("B", false, false, 1.000002f, 0, 2);
        UiDriver.put("C", false, false, 1.000001f, 0, 3);
        UiDriver.put("D", false, false, 0.5f, 0, 4);
        UiDriver ui = UiDriver.startMain();
        MainAdapter adapter = (MainAdapter) ui.list().getAdapter();

        // Moving A below B gives the midpoint of 1.000002 and 1.000001, 1.0000015, which needs
        // seven decimals, so every open weight is renumbered by list position: 4, 3, 2, 1 from the
        // top.
        adapter.onItemMoved(0, 1);
        assertEquals(Arrays.asList("B", "A", "C", "D"), ui.rows());
        assertEquals(4f, weight("B"), 0f);
        assertEquals(3f, weight("A"), 0f);
        assertEquals(2f, weight("C"), 0f);
        assertEquals(1f, weight("D"), 0f);
    }

    /** app.util is instrumented so that ShakeDetector's System.currentTimeMillis follows idle(). */
    @Test
    @Config(instrumentedPackages = "app.util")
    public void shakeNeedsSpeedFilteredSamplesAndCooldown() {
        Context ctx = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // A one-element array lets the lambda count shakes, because a lambda can only capture
        // effectively final locals.
        int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector(ctx);
        detector.listener = () -> shakes[0]++;
        // The first sample comes 3 s after the detector is created.
        UiDriver.idle(3000);

        shake(sm, 0, 0);
        shake(sm, 20, 100);  // within 50 ms: dropped, else 100/20*10000 would shake
        assertEquals(0, shakes[0]);
        shake(sm, 80, 79);   // 79 over 100 ms: 7900, below 8000
        assertEquals(0, shakes[0]);
        // The speed is taken against the last kept sample (79), so 80 over 100 ms reaches exactly
        // 8000 and counts; the threshold is inclusive.
        shake(sm, 100, -1);  // 80 over 100 ms: 8000
        assertEquals(1, shakes[0]);
        // Each step swings z by 100 in 100 ms (10000), which is above the threshold, so only the
        // cooldown holds these back.
        for (int i = 1; i < 20; i++) {   // 100 ms .. 1.9 s after it: cooling down
            shake(sm, 100, i % 2 == 1 ? 99 : -1);
        }
        assertEquals(1, shakes[0]);
        // This is the 20th step of 100 ms, 2000 ms after the counted shake, so the cooldown ends
        // at exactly 2 s.
        shake(sm, 100, -1);  // 2 s after the shake
        assertEquals(2, shakes[0]);
    }

    /**
     * Advances the shadowed clock first, so ShakeDetector's time check sees the gap, then sends an
     * accelerometer sample with x and y at zero and the given z.
     */
    private static void shake(SensorManager sm, long afterMs, float z) {
        UiDriver.idle(afterMs);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0, 0, z}).build());
    }

    @Test
    public void progressHeaderAndViewClamp() {
        LineProgressHeader header = new LineProgressHeader(RuntimeEnvironment.getApplication(), false);
        LineProgressView view = header.progressView;
        // Fraction 0.25 gives alpha 0.5 and progress 0, and 0.75 gives progress 0.5; this fits
        // alpha rising over the first half of the pull and progress over the second, each kept
        // within 0..1 as -1 and 3 show below.
        header.onMoving(true, 0.25f, 0, 0, 0);
        assertEquals(0.5f, view.getAlpha(), 1e-6);
        assertEquals(0f, view.progress, 0f);
        header.onMoving(true, 0.75f, 0, 0, 0);
        assertEquals(0.5f, view.progress, 1e-6);
        header.onMoving(true, -1f, 0, 0, 0);
        assertEquals(0f, view.getAlpha(), 0f);
        header.onMoving(true, 3f, 0, 0, 0);
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(1f, view.progress, 0f);

        // setProgress clamps as well, so 1.5 becomes 1 and -0.2 becomes 0.
        view.setProgress(1.5f);
        assertEquals(1f, view.progress, 0f);
        view.setProgress(-0.2f);
        assertEquals(0f, view.progress, 0f);
    }

    @Test
    public void archiveFilterMatchesSubstringAndTellsTheWord() {
        UiDriver.put("buy milk", true, true, 0f, 0, 1);
        UiDriver.put("buy bread", true, true, 0f, 0, 2);
        UiDriver.put("call mom", true, true, 0f, 0, 3);
        UiDriver ui = UiDriver.startMain();
        // Pulling up opens the menu page, whose archive entry shows the three archived tasks.
        ui.pullUp();
        ui.clickId(R.id.ll_view_archive);
        View page = ui.top().getView();
        EditText search = page.findViewById(R.id.search_input);
        TextView tip = page.findViewById(R.id.tv_tip);
        String emptyTip = ui.activity.getString(R.string.tip_history_archive_list_empty);
        assertEquals(emptyTip, tip.getText().toString());
        assertEquals(3, ui.list().getAdapter().getItemCount());

        // Each search change is given 500 ms to apply before the rows are read; "buy bread"
        // (updated 2) shows before "buy milk" (updated 1).
        search.setText("buy");
        UiDriver.idle(500);
        assertEquals(Arrays.asList("buy bread", "buy milk"), ui.rows());
        // Matching is case-sensitive: "Buy" finds nothing, and the tip then quotes the searched
        // word.
        search.setText("Buy");
        UiDriver.idle(500);
        assertEquals(0, ui.list().getAdapter().getItemCount());
        assertEquals("没有找到包含“Buy”的清单", tip.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        search.setText("");
        UiDriver.idle(500);
        assertEquals(3, ui.list().getAdapter().getItemCount());
        assertEquals(emptyTip, tip.getText().toString());
        // Filtering only changes what is shown; all three stored rows remain.
        assertEquals(3, UiDriver.stored().size());
    }

    @Test
    public void exportHasThreeNumberedSectionsOrTheEmptyText() {
        UiDriver ui = UiDriver.startMain();
        ui.pullUp();
        ClipboardManager cm = (ClipboardManager) ui.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ui.clickId(R.id.ll_export_task);
        // With nothing stored, export puts the empty-data text on the clipboard.
        assertEquals("没有找到可导出的数据", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // These tasks go straight into the database after start, yet the next export lists them.
        // Sections are open, completed-but-not-archived and archived, each numbered from 1, with
        // open tasks in weight order (a at 2 before b at 1).
        UiDriver.put("a", false, false, 2f, 0, 1);
        UiDriver.put("b", false, false, 1f, 0, 2);
        UiDriver.put("c", true, false, 0f, 0, 3);
        UiDriver.put("d", true, true, 0f, 0, 4);
        UiDriver.put("e", true, true, 0f, 0, 5);
        ui.clickId(R.id.ll_export_task);
        assertEquals("未完成清单内容：\n1. a\n2. b\n"
                        + "已完成未归档清单内容：\n1. c\n"
                        + "已归档清单内容：\n1. d\n2. e\n",
                cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void blankInputAddsNothing() {
        UiDriver ui = UiDriver.startMain();
        ui.pullDown();
        // Input of spaces only must add no row, and the list's empty view stays shown.
        ui.typeAndDone("   ");
        assertEquals(Collections.emptyList(), ui.rows());
        assertEquals(0, UiDriver.stored().size());
        assertEquals(View.VISIBLE, ui.top().getView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void deleteWithoutConfirmOffersNoUndo() {
        // With confirmation off, the 280 px left swipe on "gone" deletes it from the list and the
        // store at once, with no snackbar.
        AppConfig.leftSwipeConfirm = false;
        UiDriver.put("keep", false, false, 4f, 0, 1);
        UiDriver.put("gone", false, false, 2f, 0, 2);
        UiDriver ui = UiDriver.startMain();
        ui.swipe(1, -280);
        assertEquals(Arrays.asList("keep"), ui.rows());
        assertEquals(Collections.singleton("keep"), UiDriver.stored().keySet());
        assertNull(ui.snackbar());
    }

    @Test
    public void widgetTransparencyIsClampedAndColoursFollowIt() {
        UiDriver ui = UiDriver.startMain();
        ui.pullUp();
        ui.clickId(R.id.ll_appwidget_setting);
        AppwidgetSettingsFragment page = (AppwidgetSettingsFragment) ui.top();
        // At transparency 0 both backgrounds are opaque white.
        assertEquals(0xffffffff, ((ColorDrawable) page.previewLayout.getBackground()).getColor());
        assertEquals(0xffffffff, ((ColorDrawable) page.headerLayout.getBackground()).getColor());

        // Progress 7 is clamped to 4; the asserted alphas fit 255 minus 50 per step for the
        // preview (55, 0x37) and 255 minus 40 per step for the header (95, 0x5f).
        page.onProgressChanged(page.seekBar, 7, true);
        assertEquals(4, page.settings.transparency);
        assertEquals(0x37ffffff, ((ColorDrawable) page.previewLayout1.getBackground()).getColor());
        assertEquals(0x5fffffff, ((ColorDrawable) page.headerLayout1.getBackground()).getColor());
        page.onProgressChanged(page.seekBar, -1, true);
        assertEquals(0, page.settings.transparency);
        // setProgress from code passes fromUser false, which the page ignores.
        page.seekBar.setProgress(3); // not from the user: ignored
        assertEquals(0, page.settings.transparency);

        ui.click(page.getView().findViewById(R.id.text_color_light));
        // After choosing light text the background turns dark grey, and transparency 2 gives 155
        // (0x9b) and 175 (0xaf), matching the same per-step rates.
        page.onProgressChanged(page.seekBar, 2, true);
        assertEquals(0x9b262626, ((ColorDrawable) page.previewLayout.getBackground()).getColor());
        assertEquals(0xaf262626, ((ColorDrawable) page.headerLayout.getBackground()).getColor());
    }

    @Test
    public void festivalWordLeavesTheRainOffAfterTheCutoff() {
        // Adding a title with the festival word should leave the rain view hidden and not
        // animating.
        UiDriver ui = UiDriver.startMain();
        ui.addTask("春节回家");
        assertEquals(Arrays.asList("春节回家"), ui.rows());
        assertNotEquals(View.VISIBLE, ui.activity.rainView.getVisibility());
        assertFalse(ui.activity.rainView.isAnimating());
    }
}

package ltns.x.simplist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.db.TaskRepository;
import app.model.Task;

import ltns.x.simplist.activity.MainActivity;

import org.robolectric.Robolectric;

/** Drives the app as a user does: touches, pulls, typing, the back key. Shared by the tests. */
public final class UiDriver {
    public final MainActivity activity;

    public UiDriver(MainActivity activity) {
        this.activity = activity;
    }

    /** Starts MainActivity (the application comes from the manifest) and lets it settle. */
    public static UiDriver startMain() {
        UiDriver ui = new UiDriver(Robolectric.buildActivity(MainActivity.class).setup().get());
        idle(1000);
        return ui;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger put down at (x0, y0), moved in steps to (x1, y1) and lifted. */
    public static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        moveAndLift(v, t, x0, y0, x1, y1);
    }

    /** A long press at (x0, y0), then a move to (x1, y1) and a lift. */
    public static void longPressDrag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        idle(800);
        moveAndLift(v, t, x0, y0, x1, y1);
    }

    private static void moveAndLift(View v, long t, float x0, float y0, float x1, float y1) {
        for (int i = 1; i <= 20; i++) {
            idle(16);
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        idle(2000);
    }

    /** The fragment the user sees on top. */
    public Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Pulls the top page's refresh layout down. */
    public void pullDown() {
        View refresh = top().getView().findViewById(R.id.refreshLayout);
        drag(refresh, refresh.getWidth() / 2f, 100, refresh.getWidth() / 2f, 500);
    }

    /** Pulls the top page's refresh layout up. */
    public void pullUp() {
        View refresh = top().getView().findViewById(R.id.refreshLayout);
        drag(refresh, refresh.getWidth() / 2f, 400, refresh.getWidth() / 2f, 0);
    }

    public void back() {
        activity.onBackPressed();
        idle(2000);
    }

    public void click(View view) {
        view.performClick();
        idle(1000);
    }

    public void clickId(int id) {
        click(top().getView().findViewById(id));
    }

    /** Types into the input page and presses its Done key. */
    public void typeAndDone(String text) {
        EditText input = top().getView().findViewById(R.id.input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(2000);
    }

    /** Adds a task as a user does: pull the main list down, type, Done. */
    public void addTask(String title) {
        pullDown();
        typeAndDone(title);
    }

    public RecyclerView list() {
        return top().getView().findViewById(R.id.recyclerview);
    }

    public View row(int position) {
        RecyclerView list = list();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The titles the visible list shows, top to bottom. */
    public List<String> rows() {
        RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            titles.add(row == null ? null : ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        }
        return titles;
    }

    /** Swipes a row of the visible list to the right (dx > 0) or left (dx < 0). */
    public void swipe(int position, float dx) {
        View row = row(position);
        float y = row.getTop() + row.getHeight() / 2f;
        float x0 = dx > 0 ? row.getLeft() + 10 : row.getRight() - 10;
        drag(list(), x0, y, x0 + dx, y);
    }

    /** Stores a task as given; both its timestamps are updated. */
    public static void put(String title, boolean completed, boolean archived, float weight, int priority, long updated) {
        TaskRepository.insert(new Task(null, title, updated, updated, completed, archived, weight, priority));
    }

    /** The stored rows by title, read from the database rather than the session's cached objects. */
    public static Map<String, Task> stored() {
        TaskRepository.getDao().detachAll();
        Map<String, Task> byTitle = new HashMap<>();
        for (Task task : TaskRepository.getDao().loadAll()) {
            byTitle.put(task.title, task);
        }
        return byTitle;
    }

    /** The text of the snackbar shown last, or null when none is shown. */
    public TextView snackbar() {
        View text = last(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text != null && text.isShown() ? (TextView) text : null;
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

package ltns.x.simplist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import ltns.x.simplist.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host as the launcher does: Robolectric creates the manifest's application,
 * the MAIN/LAUNCHER activity is started and followed through to the screen it leads to, and that
 * screen and the rows of its list are printed. Run: mvn -B test -Dtest=StartApp
 * With -Dadd="first;second" those tasks are first added as a user adds them (pull down, type, Done),
 * then the app is started again on the same database and what it shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        String add = System.getProperty("add", "");
        if (!add.isEmpty() && activity instanceof MainActivity) {
            UiDriver ui = new UiDriver((MainActivity) activity);
            for (String title : add.split(";")) {
                ui.addTask(title);
                System.out.println("Added: " + title);
            }
            System.out.println("Starting again");
            activity = launch();
        }
        print(activity);
    }

    private static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ltns.x.simplist");
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        System.out.println("Launcher started " + activity.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("Screen reached: " + activity.getClass().getSimpleName());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        int rows = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        System.out.println("Rows shown: " + rows);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_content);
            System.out.println("  " + (i + 1) + ". " + title.getText());
        }
    }
}

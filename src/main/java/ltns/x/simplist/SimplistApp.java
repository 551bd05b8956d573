package ltns.x.simplist;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import app.db.TaskRepository;
import app.ui.AppConfig;

/**
 * Starts the app: utilcode, the task database and the stored settings (the skin manager reads its
 * stored skin on demand).
 */
public class SimplistApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        TaskRepository.init(this);
        AppConfig.load();
    }
}

/*
 * Builds and runs a settings screen. onCreateView inflates the layout and sets up a
 * pull-to-refresh container. It fills five switches from AppConfig and sends every switch change
 * and row click back to this fragment through the Dot listener factories. onCheckedChanged updates
 * the matching AppConfig field; four of the switches also store their value through SPUtils, while
 * dark mode updates the status bar instead. onClick either flips a switch, which then runs
 * onCheckedChanged again, or runs a single action: exporting tasks to the clipboard, opening
 * email, store or share intents, showing a dialog, or opening another fragment.
 */
package ltns.x.simplist.fragment;

import common.util.AppUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.model.Task;
import app.db.TaskRepository;
import app.ui.AppConfig;
import app.ui.listener.SettingsClearDataClickListener;
import app.ui.listener.SettingsConfirmCallback;
import app.ui.widget.LineProgressHeader;
import app.util.SnackbarHelper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tendcloud.dot.DotOnCheckedChangeListener;
import com.tendcloud.dot.DotOnclickListener;

import dao.TaskBeanDao;

import e.a.a.h_2;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import ltns.x.simplist.R;
import ltns.x.simplist.base.BaseFragment;

/**
 * Implements both listener interfaces itself, so one instance handles every click and checked
 * change; each factory call in onCreateView wraps this same object.
 */
public class SettingsFragment extends BaseFragment
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
  /**
   * The switch fields are assigned only in onCreateView and stay null before it runs; onClick
   * calls methods on them, so row clicks depend on the view having been created.
   */
  public SwitchCompat leftSwipeConfirmSwitch;
  public SwitchCompat shakeConfirmSwitch;
  public SwitchCompat vibrateSwitch;
  public SwitchCompat darkModeSwitch;
  public SwitchCompat splashSwitch;

  @Override public int getLayoutId() {
    return R.layout.fragment_settings;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflating with a null parent means layout params on the layout's root are not resolved
    // against a container; the container argument is never used.
    View layout = inflater.inflate(getLayoutId(), null);
    if (layout != null) {
      // The findViewById results here and below are used without null checks, so the layout must
      // contain every one of these ids.
      SmartRefreshLayout refreshLayout = layout.findViewById(R.id.refreshLayout);
      refreshLayout.setRefreshHeader(new LineProgressHeader(getHostActivity(), true));
      refreshLayout.setDragRate(0.8f);
      refreshLayout.setEnableHeaderTranslationContent(false);
      refreshLayout.setEnableFooterTranslationContent(true);
      refreshLayout.setEnableAutoLoadMore(true);
      refreshLayout.setEnableOverScrollBounce(false);
      refreshLayout.setEnableOverScrollDrag(false);
      refreshLayout.setEnableScrollContentWhenLoaded(true);
      refreshLayout.setEnableScrollContentWhenRefreshed(true);
      // Only pull-down refresh remains active on this screen, because load-more is turned off
      // after the other flags are set.
      refreshLayout.setEnableLoadMore(false);
      // Refresh gestures are handed to SettingsConfirmCallback, which is constructed with this
      // fragment.
      refreshLayout.setOnRefreshListener(new SettingsConfirmCallback(this));

      layout.findViewById(R.id.iv_close).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      leftSwipeConfirmSwitch =
          (SwitchCompat) layout.findViewById(R.id.leftSwipeComfirmSwitch);
      // Each switch is given its stored state before its listener is attached. Restoring state
      // this way does not fire onCheckedChanged, so it does not rewrite preferences or trigger the
      // vibration pulse.
      leftSwipeConfirmSwitch.setChecked(AppConfig.isLeftSwipeConfirm());
      leftSwipeConfirmSwitch.setOnCheckedChangeListener(DotOnCheckedChangeListener.getOnCheckChangeListener(this));
      shakeConfirmSwitch =
          (SwitchCompat) layout.findViewById(R.id.shakeComfirmSwitch);
      shakeConfirmSwitch.setChecked(AppConfig.isShakeConfirm());
      shakeConfirmSwitch.setOnCheckedChangeListener(DotOnCheckedChangeListener.getOnCheckChangeListener(this));
      vibrateSwitch =
          (SwitchCompat) layout.findViewById(R.id.enableVibrateSwitch);
      vibrateSwitch.setChecked(AppConfig.isVibrateEnabled());
      vibrateSwitch.setOnCheckedChangeListener(DotOnCheckedChangeListener.getOnCheckChangeListener(this));
      splashSwitch =
          (SwitchCompat) layout.findViewById(R.id.enableShowSplashSwitch);
      splashSwitch.setChecked(AppConfig.isSplashEnabled());
      splashSwitch.setOnCheckedChangeListener(DotOnCheckedChangeListener.getOnCheckChangeListener(this));
      darkModeSwitch =
          (SwitchCompat) layout.findViewById(R.id.dark_mode);
      darkModeSwitch.setChecked(AppConfig.isNightMode());
      darkModeSwitch.setOnCheckedChangeListener(DotOnCheckedChangeListener.getOnCheckChangeListener(this));

      // These rows wrap the switches and the action entries. Clicking a switch row flips the
      // matching switch in onClick, so the whole row responds and not only the switch.
      layout.findViewById(R.id.ll_dark_mode).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_leftSwipeComfirmSwitch).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_shakeComfirmSwitch).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_enableVibrateSwitch).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_enableShowSplash).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_reward).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_view_archive).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_watch_course).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_appwidget_setting).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_share).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_rate_us).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_feedback).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_export_task).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_clear_cache).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
      layout.findViewById(R.id.ll_version).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }
    return layout;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {

  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Takes the base configuration and overwrites all four of its fields: the first two get the
   * bottom-to-top enter and top-to-bottom exit animation resources, and the other two get 0.
   */
  @Override public e.a.a.a.d_2 e() {
    e.a.a.a.d_2 config = super.e();
    config.a = R.anim.bottom_to_top_enter;
    config.b = R.anim.top_to_bottom_exit;
    config.c = 0;
    config.d = 0;
    return config;
  }

  /**
   * Runs for user toggles and also for the setChecked calls in onClick, so both paths share this
   * logic. Each case updates the in-memory AppConfig field, and most cases also write the same
   * value under a fixed SPUtils key so it outlasts the process.
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.leftSwipeComfirmSwitch:
        AppConfig.leftSwipeConfirm = isChecked;
        SPUtils.getInstance().put("KEY_LEFT_SWIPE_NEED_COMFIRM", isChecked);
        break;
      case R.id.shakeComfirmSwitch:
        AppConfig.shakeConfirm = isChecked;
        SPUtils.getInstance().put("KEY_SHAKE_NEED_COMFIRM", isChecked);
        break;
      case R.id.enableVibrateSwitch:
        AppConfig.vibrateEnabled = isChecked;
        SPUtils.getInstance().put("KEY_ENABLE_VIBRATE", isChecked);
        if (isChecked) {
          // The 12 ms pulse fires only when vibration is switched on; switching it off stays
          // silent.
          AppUtils.vibrate(12L);
        }
        break;
      case R.id.enableShowSplashSwitch:
        AppConfig.splashEnabled = isChecked;
        SPUtils.getInstance().put("KEY_ENABLE_SHOW_SPLASH", isChecked);
        break;
      // Unlike the other cases, this one writes no SPUtils key. The two boolean arguments to
      // setStatusBar are always opposite, and the call below receives a different pair of
      // arguments for each state.
      case R.id.dark_mode:
        AppUtils.setStatusBar(getHostActivity(), !isChecked,
            isChecked);
        AppConfig.nightMode = isChecked;
        if (isChecked) {
          h.a.b_2.b.a("night", 1);
        } else {
          h.a.b_2.b.a("", -1);
        }
        break;
      default:
        break;
    }
  }

  /**
   * The five switch rows only flip their switch, and the resulting onCheckedChanged call does the
   * saving, so the settings logic stays in one place.
   */
  @Override public void onClick(View v) {
    int vID = v.getId();
    switch (vID) {
      case R.id.ll_version:
        // If the library reports an empty version name, a fixed fallback string is shown instead;
        // getAppVersionName is called once for the check and again for the value.
        SnackbarHelper snackbarHelper =
            createSnackbar(getString(R.string.info__app_version, TextUtils.isEmpty(com.blankj.utilcode.util.AppUtils.getAppVersionName())
                ? "0.0.1"
                : com.blankj.utilcode.util.AppUtils.getAppVersionName()));
        snackbarHelper.show2();
        break;
    case R.id.iv_close:
        // Closing goes through the host's back handling instead of removing the fragment directly,
        // so whatever back behaviour the host defines still applies.
        getHostActivity().onBackPressed();
        break;
      case R.id.ll_enableShowSplash:
        splashSwitch.setChecked(!splashSwitch.isChecked());
        break;
      case R.id.ll_dark_mode:
        darkModeSwitch.setChecked(!darkModeSwitch.isChecked());
        break;
      case R.id.ll_shakeComfirmSwitch:
        shakeConfirmSwitch.setChecked(!shakeConfirmSwitch.isChecked());
        break;
      case R.id.ll_leftSwipeComfirmSwitch:
        leftSwipeConfirmSwitch.setChecked(!leftSwipeConfirmSwitch.isChecked());
        break;
      case R.id.ll_enableVibrateSwitch:
        vibrateSwitch.setChecked(!vibrateSwitch.isChecked());
        break;
      case R.id.ll_clear_cache:
        // Data is cleared only after the user confirms. The positive button hands off to
        // SettingsClearDataClickListener with this fragment, and the negative button has no
        // listener, so it only dismisses the dialog.
        AlertDialog.Builder builder2 =
            new AlertDialog.Builder(getHostActivity());
        builder2.setTitle(R.string.alert__title_warning)
            .setMessage(R.string.alert__message_clear_data_warning)
            .setPositiveButton(R.string.alert__comfirm, new SettingsClearDataClickListener(this))
            .setNegativeButton(R.string.alert__cancel, null)
            .create()
            .show();
        break;
      case R.id.ll_export_task:
        // Builds a numbered plain-text export in three sections: pending tasks, tasks completed
        // but not archived, and archived tasks. A section whose list is null or empty adds no
        // heading and no lines.
        ClipboardManager cmb = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        StringBuilder sb = new StringBuilder();
        List<Task> todoTasks = TaskRepository.getPendingTasks();
        QueryBuilder<Task> completedQuery = TaskRepository.getDao().queryBuilder();
        // Both conditions passed to where() must hold, so this selects tasks with IsArchived false
        // and IsCompleted true.
        completedQuery.where(TaskBeanDao.Properties.IsArchived.eq(false),
            TaskBeanDao.Properties.IsCompleted.eq(true));
        List<Task> completedTasks = completedQuery.list();
        List<Task> archivedTasks = TaskRepository.getArchivedTasks();
        int count = 1;
        if (todoTasks != null && todoTasks.size() > 0) {
          sb.append("未完成清单内容：").append("\n");
          for (Task bean : todoTasks) {
            // Example: two pending tasks titled A and B produce the heading line, then "1. A" and
            // "2. B", each followed by a newline.
            sb.append(count).append(". ").append(bean.title).append("\n");
            count++;
          }
        }
        // Reset so that each section starts numbering from 1 again.
        count = 1;
        if (completedTasks != null && completedTasks.size() > 0) {
          sb.append("已完成未归档清单内容：").append("\n");
          for (Task bean : completedTasks) {
            sb.append(count).append(". ").append(bean.title).append("\n");
            count++;
          }
        }
        count = 1;
        if (archivedTasks != null && archivedTasks.size() > 0) {
          sb.append("已归档清单内容：").append("\n");
          for (Task bean : archivedTasks) {
            sb.append(count).append(". ").append(bean.title).append("\n");
            count++;
          }
        }
        // The builder is empty only when all three lists were null or empty; in that case a fixed
        // no-data message is copied instead.
        if (TextUtils.isEmpty(sb.toString())) {
          sb.append("没有找到可导出的数据");
        }
        ClipData data = ClipData.newPlainText("Label", sb.toString());
        // If no clipboard service is returned, nothing is copied and no snackbar appears, so the
        // user gets no feedback.
        if (cmb != null) {
          cmb.setPrimaryClip(data);
          SnackbarHelper snackbar = createSnackbar(getString(R.string.snackbar__export_task_success), 3000);
          snackbar.show2();
        }
        break;
      case R.id.ll_feedback:
        // Opens an email compose intent with a tagged subject. If no app can handle it,
        // startActivity throws and the catch copies the address to the clipboard, with a snackbar
        // asking the user to send an email.
        try {
          Intent intent = new Intent(Intent.ACTION_SENDTO);
          intent.setData(Uri.parse("mailto:feedback@mail.example"));
          intent.putExtra(Intent.EXTRA_SUBJECT, String.format("[FEEDBACK-%s]:", "2.1.4"));
          startActivity(intent);
          return;
        } catch (Exception e) {
          ClipboardManager cmb2 = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
          ClipData data2 = ClipData.newPlainText("Label", "feedback@mail.example");
          if (cmb2 != null) {
            cmb2.setPrimaryClip(data2);
            SnackbarHelper snackbar2 = createSnackbar(getString(R.string.snackbar__email_please), 3000);
            snackbar2.show2();
          }
        }
        break;
      case R.id.ll_view_archive:
        // Each of these three rows passes a new fragment instance to a(), so every click creates a
        // fresh one.
        a(new HistoryArchiveFragment());
        break;
      case R.id.ll_watch_course:
        a(new HelpFragment());
        break;
      case R.id.ll_appwidget_setting:
        a(new AppwidgetSettingsFragment());
        break;
      case R.id.ll_reward:
        AppUtils.reward(getHostActivity());
        break;
      case R.id.ll_rate_us:
        // First tries a market URI. If no activity resolves it, tries the store's web page. If
        // neither resolves, or startActivity throws, the catch shows a toast.
        Context context = getHostActivity();
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse("market://details?id=" + com.blankj.utilcode.util.AppUtils.getAppPackageName()));
          if (intent.resolveActivity(context.getPackageManager()) != null) {
            // 有应用市场
            context.startActivity(intent);
          } else {
            // 没有应用市场
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + com.blankj.utilcode.util.AppUtils.getAppPackageName()));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
              context.startActivity(intent);
            } else {
              // Sends the case where no app can open the link into the catch below, so it shows
              // the same toast.
              throw new Exception();
            }
          }
        } catch (Exception e) {
          ToastUtils.showShort(
              context.getString(R.string.toast__cannot_find_google_play));
        }
        break;
      case R.id.ll_share:
        Context context2 = getHostActivity();
        // The download link is both offered through a chooser and copied to the clipboard; the
        // toast appears only if the clipboard service was found.
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.coolapk.com/apk/241153");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context2.startActivity(Intent.createChooser(shareIntent, "分享下载链接给朋友"));
        ClipboardManager cmb2 = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data2 = ClipData.newPlainText("Label", "https://www.coolapk.com/apk/241153");
        if (cmb2 != null) {
          cmb2.setPrimaryClip(data2);
          ToastUtils.showShort(getString(R.string.toast__share_download_link));
        }
      break;
    }
  }

  // Static accessors used by the listener classes.
  public static void runBaseAction(SettingsFragment fragment) {
    fragment.za();
  }

  public static h_2 getStoredActivity(SettingsFragment fragment) {
    // Returns the field Y, unlike the two accessors below, which call getHostActivity.
    return fragment.Y;
  }

  /**
   * hostActivityOf and contextOf have identical bodies; both return getHostActivity() typed as
   * h_2.
   */
  public static h_2 hostActivityOf(SettingsFragment fragment) {
    return fragment.getHostActivity();
  }

  public static h_2 contextOf(SettingsFragment fragment) {
    return fragment.getHostActivity();
  }

}

/*
 * Provides an editing screen for one task's title and its priority quadrant. onViewCreated loads
 * the Task passed under "KEY_ORIGIN_TASK", or builds a new one weighted above every open task, and
 * may replace the shown text with "InputOriginContentKey". Clicks on the four quadrant views set
 * task.priority to 0–3, and toggleQuadrants and selectQuadrant redraw the panel. d() writes the
 * edited title back into the same Task and returns it under "BundleFromInputPage" with code -1.
 * The task field is shared by all these steps, so onViewCreated must run before any click or d().
 */
package ltns.x.simplist.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tendcloud.dot.DotOnclickListener;

import common.util.AppUtils;
import app.model.Task;
import app.db.TaskRepository;
import app.ui.listener.ConfirmClickListener;
import app.ui.listener.InputEditorActionListener;

import dao.TaskBeanDao;

import e.a.a.a.d_2;
import e.a.a.h_2;

import org.greenrobot.greendao.query.QueryBuilder;

import ltns.x.simplist.R;
import ltns.x.simplist.base.BaseFragment;

/**
 * The type Input fragment.
 *
 */
public class InputFragment extends BaseFragment implements View.OnClickListener {

    /** 编辑框. */
    public EditText inputView;
    /** 四个象限. */
    public View niNuView, niUView, iNuView, iUView;
    /** 编辑初始任务. */
    public Task task;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input;
    }

    @Override
    public d_2 e() {
        d_2 config = super.e();
        config.a = 0;
        config.b = 0;
        config.c = 0;
        config.d = 0;
        return config;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        b(view.findViewById(R.id.input));
        if (getArguments() != null) {
            // MainFragment.onItemClicked puts the task being edited here; a new task leaves it
            // null.
            task = (Task) getArguments().getSerializable("KEY_ORIGIN_TASK");
        }
        inputView = (EditText) view.findViewById(R.id.input);
        inputView.setOnEditorActionListener(new InputEditorActionListener(this));
        if (task == null) { // generate default task.
            // Only open tasks are queried, meaning tasks that are neither archived nor completed.
            QueryBuilder<Task> query = TaskRepository.getDao().queryBuilder();
            query.where(TaskBeanDao.Properties.IsArchived.eq(false),
                    TaskBeanDao.Properties.IsCompleted.eq(false));
            // The new weight is the ceiling of the largest open weight plus 2. For example, a
            // maximum of 4.3 becomes 5, and the new task gets 7.0.
            float weight = (float) (Math.ceil(AppUtils.maxWeight(query.list())) + 2);
            task = new Task("", weight);
        }
        inputView.setText(task.title);
        // Placing the selection at the title's length puts the caret after the last character.
        inputView.setSelection(task.title.length());
        if (getArguments() != null) {
            // A non-empty value here replaces the shown text only. task.title stays unchanged
            // until d() copies the editor text into it.
            String input = getArguments().getString("InputOriginContentKey");
            if (!TextUtils.isEmpty(input)) {
                inputView.setText(input);
                inputView.setSelection(input.length());
            }
        }

        view.findViewById(R.id.ll_input_root).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        view.findViewById(R.id.ll_footer).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        view.findViewById(R.id.tv_important_urgent).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        view.findViewById(R.id.icon_question).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        niNuView = view.findViewById(R.id.view_NI_NU);
        niUView = (View) view.findViewById(R.id.view_NI_U);
        iNuView = (View) view.findViewById(R.id.view_I_NU);
        iUView = (View) view.findViewById(R.id.view_I_U);

        niNuView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        niUView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        iNuView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        iUView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // Only the view for the current priority is made visible; the other three keep the
        // visibility they have in the layout.
        selectQuadrant(task.priority);
    }

    @Override
    public boolean d() {
        za();
        String text = inputView.getText().toString();
        // Whitespace-only input counts as blank through the trim check.
        if (TextUtils.isEmpty(text) || text == null || text.trim().length() == 0) {
            // Code 0 with no bundle makes MainFragment.a(...) do nothing, because it acts only on
            // -1 with a bundle. A blank edit therefore neither creates nor changes a task.
            a(0, (Bundle) null);
            return false;
        }
        Bundle extra = new Bundle();
        // The title is set on the same Task that carries the chosen priority and weight, so all
        // three go back together.
        task.setTitle(text);
        extra.putSerializable("BundleFromInputPage", task);
        a(-1, extra);
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.icon_question:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.alert__title_tip);
                builder.setMessage(R.string.alert__message_view_important_urgent);
                // The confirm button is handled by ConfirmClickListener with this fragment; cancel
                // just closes the dialog.
                builder.setPositiveButton(R.string.alert__comfirm, new ConfirmClickListener(this));
                builder.setNegativeButton(R.string.alert__cancel, null);
                builder.show();
                break;
            case R.id.ll_input_root:
                za();
                getHostActivity().onBackPressed();
                break;
            case R.id.tv_important_urgent:
                // The toggle runs before selectQuadrant. When the panel collapses, all four views
                // are hidden and then the selected one is shown again, so only it remains.
                toggleQuadrants();
                selectQuadrant(task.priority);
                break;
            case R.id.view_NI_U:
                toggleQuadrants();
                // The mapping is NI_NU=0, NI_U=1, I_NU=2, I_U=3, and it must match the cases in
                // selectQuadrant.
                task.priority = 1;
                selectQuadrant(task.priority);
                break;
            case R.id.view_NI_NU:
                toggleQuadrants();
                task.priority = 0;
                selectQuadrant(task.priority);
                break;
            case R.id.view_I_U:
                toggleQuadrants();
                task.priority = 3;
                selectQuadrant(task.priority);
                break;
            case R.id.view_I_NU:
                toggleQuadrants();
                task.priority = 2;
                selectQuadrant(task.priority);
                break;
        }
    }

    /**
     * Hides the soft input of the given fragment.
     *
     * @param fragment the fragment
     */
    public static void hideInput(InputFragment fragment) {
        fragment.za();
    }

    /**
     * Returns the host activity of the given fragment.
     *
     * @param fragment the fragment
     * @return the host activity
     */
    public static h_2 hostActivityOf(InputFragment fragment) {
        return fragment.getHostActivity();
    }

    /**
     * Select quadrant.
     *
     * @param priority the priority
     */
    public final void selectQuadrant(int priority) {
        View currentView;
        switch (priority) {
            default:
            // Any priority outside 0–3 falls through to niNuView, so the switch always picks a
            // view.
            case 0:
                currentView = niNuView;
                break;
            case 1:
                currentView = niUView;
                break;
            case 2:
                currentView = iNuView;
                break;
            case 3:
                currentView = iUView;
                break;
        }
        // The chosen view is only ever made visible here and the others are never hidden, so
        // collapsing the panel relies on toggleQuadrants.
        currentView.setVisibility(View.VISIBLE);
    }

    /**
     * Toggle quadrants.
     */
    public final void toggleQuadrants() {
        // The flag is true only when all four views are visible. A collapsed panel, with only the
        // selected view showing, counts as false and gets expanded.
        boolean shouldDisplay = niNuView.getVisibility() == View.VISIBLE
                && niUView.getVisibility() == View.VISIBLE
                && iNuView.getVisibility() == View.VISIBLE
                && iUView.getVisibility() == View.VISIBLE;
        int visibility = shouldDisplay ? View.GONE : View.VISIBLE;
        if (!shouldDisplay) {
            // Vibration happens only when the panel expands, not when it collapses.
            AppUtils.vibrate(12);
        }
        niNuView.setVisibility(visibility);
        niUView.setVisibility(visibility);
        iNuView.setVisibility(visibility);
        iUView.setVisibility(visibility);
    }
}

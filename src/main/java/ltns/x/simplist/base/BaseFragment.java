/*
 * Gives fragments a shared base. Subclasses name a layout that onCreateView inflates. Snackbars
 * are built with the app's background, corners and colours and are remembered by weak reference.
 * j() dismisses any remembered snackbar still alive and, like k(), passes the fragment's class
 * name to ac. Transitions default to fade in and fade out.
 */
package ltns.x.simplist.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.tendcloud.tenddata.ac;

import app.util.SnackbarHelper;

import e.a.a.h_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import ltns.x.simplist.R;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends SupportFragment {
    /**
     * One weak entry is added per createSnackbar call and none are removed here; entries whose
     * snackbar was collected are skipped in j().
     */
    public ArrayList<WeakReference<Snackbar>> snackbars = new ArrayList<>();

    public abstract int getLayoutId();

    public String getFragmentName() {
        return getClass().getName();
    }

    {
        getClass().getName();
    }

    public h_2 getHostActivity() {
        return Y;
    }

    public SnackbarHelper createSnackbar(String text, int duration) {
        // Needs the fragment's view to exist, so call it only after onCreateView; the short length
        // is replaced by the given duration right away.
        Snackbar snackbar = Snackbar.make(getView(), text, Snackbar.LENGTH_SHORT);
        snackbar.setDuration(duration);
        WeakReference<Snackbar> snackbarWeakReference = new WeakReference<>(snackbar);
        SnackbarHelper snackbarHelper = new SnackbarHelper(snackbarWeakReference);
        if (snackbarHelper.getSnackbar() != null) {
            snackbarHelper.getSnackbar().getView().setBackgroundResource(R.drawable.bg_snackbar);
        }
        snackbarHelper.applyRoundedCorners();
        snackbarHelper.setMessageTextColor(getResources().getColor(R.color.colorPrimary));
        snackbarHelper.setActionTextColor(getResources().getColor(R.color.snackbarActionBtnColor));
        snackbars.add(new WeakReference<>(snackbarHelper.getSnackbar()));
        return snackbarHelper;
    }

    public SnackbarHelper createSnackbar(String text) {
        // Same styling as the overload above, but the length stays LENGTH_LONG and the message
        // uses the night active colour.
        Snackbar snackbar = Snackbar.make(getView(), text, Snackbar.LENGTH_LONG);
        WeakReference<Snackbar> snackbarWeakReference = new WeakReference<>(snackbar);
        SnackbarHelper snackbarHelper = new SnackbarHelper(snackbarWeakReference);
        if (snackbarHelper.getSnackbar() != null) {
            snackbarHelper.getSnackbar().getView().setBackgroundResource(R.drawable.bg_snackbar);
        }
        snackbarHelper.applyRoundedCorners();
        snackbarHelper.setMessageTextColor(getResources().getColor(R.color.colorActive_night));
        snackbarHelper.setActionTextColor(getResources().getColor(R.color.snackbarActionBtnColor));
        snackbars.add(new WeakReference<>(snackbarHelper.getSnackbar()));
        return snackbarHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment framework attaches the returned view to the
        // container.
        return inflater.inflate(getLayoutId(), null);
    }

    /**
     * 运行时动画设定
     */
    @Override public e.a.a.a.d_2 e() {
        // Takes the superclass object, puts the fade-in and fade-out anim resources in a and b,
        // and sets c and d to zero.
        e.a.a.a.d_2 awc = super.e();
        awc.a = R.anim.anim_fade_in;
        awc.b = R.anim.anim_fade_out;
        awc.c = 0;
        awc.d = 0;
        return awc;
    }

    @Override
    public void j() {
        super.j();
        for (WeakReference<Snackbar> snackbarWeakReference : snackbars) {
            if (snackbarWeakReference != null && snackbarWeakReference.get() != null) {
                snackbarWeakReference.get().dismiss();
            }
        }
        ac.b(getActivity(), getFragmentName(), com.tendcloud.tenddata.a_2.APP);
    }

    @Override
    public void k() {
        super.k();
        ac.a(getActivity(), getFragmentName(), com.tendcloud.tenddata.a_2.APP);
    }
}

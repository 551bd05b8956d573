// Stand-in for Fragmentation's SupportFragment: start/pop of fragments stacked in one container
// (results included), visibility hooks, lazy init and the soft keyboard.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import e.a.a.a.d_2;
import e.a.a.h_2;

public class SupportFragment extends Fragment {

    /** The host activity. */
    public h_2 Y;

    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    private SupportFragment starter;
    private int requestCode;
    private int resultCode;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Y = context instanceof h_2 ? (h_2) context : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden || isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (!visible) {
            j();
            return;
        }
        if (!lazyInitDone) {
            lazyInitDone = true;
            b(savedState);
        }
        k();
    }

    /** onLazyInitView: once, on the first visibility. */
    public void b(Bundle savedInstanceState) {
    }

    /** onCreateFragmentAnimator: the animations used when this fragment is started and popped. */
    public d_2 e() {
        return new d_2();
    }

    /** onSupportInvisible */
    public void j() {
    }

    /** onSupportVisible */
    public void k() {
    }

    /** onBackPressedSupport: true when the back key is consumed. */
    public boolean d() {
        return false;
    }

    /** onFragmentResult: the result of a fragment started for requestCode, after it is popped. */
    public void a(int requestCode, int resultCode, Bundle data) {
    }

    /** start: shows the fragment over this one in the same container; this one stays below, hidden. */
    public void a(SupportFragment to) {
        FragmentManager fm = getFragmentManager();
        d_2 animator = to.e();
        String tag = to.getClass().getName();
        fm.beginTransaction()
                .setCustomAnimations(animator.a, animator.b, animator.c, animator.d)
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commit();
        fm.executePendingTransactions();
    }

    /** startForResult */
    public void a(SupportFragment to, int requestCode) {
        to.starter = this;
        to.requestCode = requestCode;
        a(to);
    }

    /** setFragmentResult: handed to the starter when this fragment is popped (default 0, cancelled). */
    public void a(int resultCode, Bundle data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }

    /** pop: removes this fragment and shows the one below. */
    public void Aa() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        fm.popBackStackImmediate(getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        SupportFragment target = starter;
        if (target != null) {
            starter = null;
            target.a(requestCode, resultCode, resultData);
        }
    }

    /** hideSoftInput */
    public void za() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** showSoftInput: once the view is attached, focuses it and opens the keyboard for it. */
    public void b(final View view) {
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}

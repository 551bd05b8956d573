package app.ui.listener;

import common.util.AppUtils;

import android.view.View;

import ltns.x.simplist.fragment.MainFragment;

/**
 * On click, passes the fragment's host to AppUtils.reward. The clicked view is ignored.
 */
public class MainFabClickListener implements View.OnClickListener {

    public final MainFragment fragment;

    public MainFabClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.reward(MainFragment.hostActivityOf(fragment));
    }
}

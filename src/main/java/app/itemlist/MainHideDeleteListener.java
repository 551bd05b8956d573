/*
 * Sets a main-list row's delete icon to GONE when its fade-out animator ends. MainViewHolder
 * attaches one listener each time it fades a visible icon.
 */
package app.itemlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * description: 隐藏图标的监听
 */
public class MainHideDeleteListener extends AnimatorListenerAdapter {

    public final MainAdapter.MainViewHolder holder;

    public MainHideDeleteListener(MainAdapter.MainViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        holder.deleteIcon.setVisibility(View.GONE);
    }
}

/*
 * Hides a history row's delete icon once the icon's fade-out animator ends, so the icon stops
 * taking layout space. HistoryViewHolder attaches one listener for each fade.
 */
package app.itemlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * description: 历史中关闭按钮消失的渐变动画监听
 */
public class HistoryHideIconListener extends AnimatorListenerAdapter {

    public final HistoryAdapter.HistoryViewHolder holder;

    public HistoryHideIconListener(HistoryAdapter.HistoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        holder.deleteIcon.setVisibility(View.GONE);
    }
}

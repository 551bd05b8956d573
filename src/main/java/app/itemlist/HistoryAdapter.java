/*
 * Shows the history list, where each row has a task's title and its last update time, and turns
 * the SwipeActionListener callbacks into row animations. While a swipe moves, the row fades its
 * content and reveals a delete icon in step with the swipe's progress. When the swipe settles or
 * the row is bound again, HistoryViewHolder fades the content back to full alpha and the icon to
 * zero, and HistoryHideIconListener then hides the icon. Remove and undo are not applied to the
 * list here; they are forwarded to itemListener with a false or true flag.
 */
package app.itemlist;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Task;
import app.ui.swipe.ItemActionListener;
import app.ui.swipe.SwipeActionListener;
import app.ui.swipe.SwipeableViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

import ltns.x.simplist.R;

/**
 * description: 历史列表的数据适配器
 */
public class HistoryAdapter extends RecyclerView.Adapter implements SwipeActionListener {

    public Context context;

    public List<Task> items;

    /**
     * Optional receiver for remove and undo. Both callers check it for null, so while it is unset
     * those swipes do nothing here.
     */
    public ItemActionListener itemListener;

    public HistoryAdapter(Context context, List<Task> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        final Task item = items.get(position);
        holder.contentText.setText(item.title);
        // The pattern gives year.month.day, a short weekday name in the default locale, then
        // 24-hour time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd EEE HH:mm:ss");
        holder.descText.setText(dateFormat.format(item.updatedTime));

        // A recycled holder may still have a faded container or a visible delete icon from an
        // earlier swipe, and this quick fade restores both before the row is shown.
        holder.resetAnimation();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * History rows react only to swipes, so selection and drag moves do nothing.
     */
    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int position) {
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        if (position < 0 || position >= items.size()) {
            return;
        }
        holder.animateContentFade(60);
    }

    @Override
    public void onItemSwipeMoved(RecyclerView.ViewHolder viewHolder, int position, float dX, float dY, float swipeProgress) {
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        // A rightward, purely horizontal move takes the reset branch. Any other movement is shown
        // as a delete preview.
        boolean isCanceled = dX > 0 && dY == 0;
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (isCanceled) {
            holder.resetAnimation();
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            // Icon alpha reaches 1 at progress 0.32. For example, progress 0.16 gives an icon
            // alpha of 0.5 and a content alpha of 0.5.
            float countAlpha = Math.max(0, Math.min(swipeProgress / 0.32f, 1f));
            float countTextAlpha = 1.0f - countAlpha;
            float alphaCountTextAlpha = Math.max(0, Math.min(countTextAlpha, 1f));
            holder.deleteIcon.setAlpha(countAlpha);
            holder.container.setAlpha(alphaCountTextAlpha);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (itemListener != null) {
            // The flag is false for remove and true for undo (see below). The position is passed
            // through unchanged.
            itemListener.onItemStateChanged(false, position);
        }
    }

    @Override
    public void onItemUndo(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (itemListener != null) {
            itemListener.onItemStateChanged(true, position);
        }
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder implements SwipeableViewHolder {
        public LinearLayout container;
        public TextView contentText, descText;
        public ImageView deleteIcon;
        public HistoryViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_content_container);
            contentText = view.findViewById(R.id.tv_content);
            descText = view.findViewById(R.id.tv_desc);
            deleteIcon = view.findViewById(R.id.iv_delete);
        }

        /**
         * Both animators start from the views' current alpha. The container rises to 1 with an
         * anticipate curve, and the icon falls to 0 with the default curve.
         */
        public void animateContentFade(long time) {
            final ObjectAnimator countTextAlphaAnimator =
                    ObjectAnimator.ofFloat(container, "alpha", container.getAlpha(), 1f);
            countTextAlphaAnimator.setInterpolator(new AnticipateInterpolator());
            countTextAlphaAnimator.setDuration(time);
            final ObjectAnimator deleteIconAlphaAnimator =
                    ObjectAnimator.ofFloat(deleteIcon, "alpha", deleteIcon.getAlpha(), 0f);
            deleteIconAlphaAnimator.setDuration(time);
            // setAutoCancel 需要 API 18 及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // On API 18 and later, auto-cancel stops any running animator on the same view and
                // property, so fades started in quick succession don't overlap.
                countTextAlphaAnimator.setAutoCancel(true);
                deleteIconAlphaAnimator.setAutoCancel(true);
            }
            // Only the icon animator hides the icon when it ends. The icon then stays GONE until
            // the next swipe movement makes it VISIBLE.
            deleteIconAlphaAnimator.addListener(new HistoryHideIconListener(this));
            countTextAlphaAnimator.start();
            deleteIconAlphaAnimator.start();
        }

        public void resetAnimation() {
            // A 1 ms duration jumps almost at once to the settled state, using the same animators
            // and end listener as a normal fade.
            animateContentFade(1);
        }

    }

}

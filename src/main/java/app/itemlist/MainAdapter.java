/*
 * Shows the main task list and turns drag and swipe callbacks into changes to tasks. A drag gives
 * the moved task a new sort weight saved through TaskRepository, or rebalances and saves every
 * weight when the new value lacks precision. A rightward horizontal swipe previews the
 * complete/uncomplete toggle as a growing strikethrough. Any other swipe fades the text and
 * reveals a delete icon. The final remove or undo is forwarded to itemListener.
 */
package app.itemlist;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tendcloud.dot.DotOnclickListener;

import java.util.Collections;
import java.util.List;

import common.util.AppUtils;
import app.db.TaskRepository;
import app.model.Task;
import app.ui.swipe.ItemActionListener;
import app.ui.swipe.SwipeActionListener;
import app.ui.swipe.SwipeableViewHolder;

import ltns.x.simplist.R;

/**
 * description: 主界面列表的数据适配器
 */
public class MainAdapter extends RecyclerView.Adapter implements SwipeActionListener {

    public Context context;

    public List<Task> items;

    public ItemActionListener itemListener;

    public MainAdapter(Context context, List<Task> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_main, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        MainViewHolder holder = (MainViewHolder) viewHolder;
        final Task item = items.get(position);
        // A new listener is attached on each bind, so a click reports the task bound to this row
        // now and not one from before recycling.
        holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new ItemClickListener(this, item)));
        holder.contentText.setText(item.title);
        holder.levelTag.setImageResource(AppUtils.getLevelIcon(item));

        // The plain setText above clears any strikethrough, so applyItemState puts it back for
        // completed tasks. The 1 ms duration makes this nearly instant.
        holder.applyItemState(item, 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= items.size()) {
            return 0;
        }
        // Completed and open tasks get separate view types, so RecyclerView reuses rows only
        // within the same kind, although both inflate the same layout. Positions out of range fall
        // back to 0.
        return items.get(position).completed ? 1 : 0;
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
        AppUtils.vibrate(36);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        boolean isNeedClean = false;
        if (fromPosition != toPosition) {
            boolean isIntervalBalance;
            // 根据目标位置计算新的排序权重
            float weight = 0f;
            // The target position decides the weight. At the top, AppUtils.getMinWeight supplies
            // it. At the bottom, it is two below the floor of the smallest weight. In between, it
            // is the midpoint of the target row and its neighbour on the far side.
            if (items != null) {
                if (toPosition <= 0) {
                    weight = AppUtils.getMinWeight(items);
                } else if (toPosition >= items.size() - 1) {
                    for (Task task : items) {
                        if (task == null) {
                            continue;
                        }
                        weight = Math.min(weight, task.weight);
                    }
                    // Example: weights 5, 3 and -1.5 give a minimum of -1.5, because the loop
                    // starts from 0. Its floor is -2, so the new weight is -4.
                    weight = (float) (Math.floor(weight) - 2d);
                } else {
                    // d points past the target in the drag direction. For example, a drag from 1
                    // to 3, with weight 6 at index 3 and 4 at index 4, gives 5.
                    int d = toPosition > fromPosition ? 1 : -1;
                    weight = (items.get(toPosition).weight + items.get(toPosition + d).weight) / 2f;
                }
            }
            // 六位小数的末位不为0时精度不足,需要整体重排权重
            String ws = String.format("%.6f", weight);
            // 5.0 formats as "5.000000" and is saved directly. A value whose sixth decimal is not
            // zero, such as "4.500001", sends the move to a full rebalance instead.
            isIntervalBalance = !TextUtils.isEmpty(ws) && ws.charAt(ws.length() - 1) == '0';
            if (isIntervalBalance) {
                // This read happens before the swap, so fromPosition still holds the dragged task,
                // and only that one record is written.
                Task task = items.get(fromPosition);
                task.weight = weight;
                TaskRepository.update(task);
            } else {
                isNeedClean = true;
            }
        }
        // The swap and notify run on every call, so the adapter keeps up with the drag even when
        // no weight changes.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (isNeedClean) {
            // The rebalance runs after the swap so it sees the new order. Then every task is
            // saved.
            AppUtils.rebalanceWeights(items);
            TaskRepository.updateAll(items);
        }
    }

    @Override
    public void onItemSwipeMoved(RecyclerView.ViewHolder viewHolder, int position, float dX, float dY, float swipeProgress) {
        MainViewHolder holder = (MainViewHolder) viewHolder;
        boolean isCanceled = dX > 0 && dY == 0;
        if (position < 0 || position >= items.size()) {
            return;
        }
        Task task = items.get(position);
        if (isCanceled) {
            holder.applySwipeProgress(task, swipeProgress);
        } else {
            holder.applySwipeAlpha(swipeProgress);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (itemListener != null) {
            itemListener.onItemStateChanged(false, position);
        }
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int position) {
        MainViewHolder holder = (MainViewHolder) viewHolder;
        if (position < 0 || position >= items.size()) {
            return;
        }
        Task item = items.get(position);
        // This 60 ms settle applies the strike state from the task's stored completion, which
        // removes any partial preview, and fades out a visible delete icon.
        holder.applyItemState(item, 60);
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

    public static class MainViewHolder extends RecyclerView.ViewHolder implements SwipeableViewHolder {
        public TextView contentText;
        public ImageView deleteIcon;
        public ImageView levelTag;

        public MainViewHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.tv_content);
            deleteIcon = view.findViewById(R.id.iv_delete);
            levelTag = view.findViewById(R.id.iv_level_tag);
        }

        public void applySwipeAlpha(float swipeProgress) {
            // This uses the same curve as the history rows. For example, progress 0.08 gives an
            // icon alpha of 0.25 and a text alpha of 0.75.
            float countAlpha = Math.max(0, Math.min(swipeProgress / 0.32f, 1f));
            float alphaCountTextAlpha = Math.max(0, Math.min(1.0f - countAlpha, 1f));
            deleteIcon.setVisibility(View.VISIBLE);
            contentText.setAlpha(alphaCountTextAlpha);
            deleteIcon.setAlpha(countAlpha);
        }

        public void applyItemState(Task item, long time) {
            if (item == null) {
                return;
            }
            if (item.completed) {
                TextView textView = this.contentText;
                if (textView != null) {
                    int textLength = item.title.length();
                    Editable s = new SpannableStringBuilder(textView.getText().toString());
                    s.setSpan(new StrikethroughSpan(), 0, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(s);
                    textView.setTextAppearance(textView.getContext(), R.style.inactiveText);
                }
            } else {
                // 消除由于重新开始任务的文字残留删除线
                this.contentText.setText(new SpannableStringBuilder(this.contentText.getText().toString()));
                this.contentText.setTextAppearance(this.contentText.getContext(), R.style.activeText);
            }
            final ObjectAnimator countTextAlphaAnimator =
                    ObjectAnimator.ofFloat(this.contentText, "alpha", this.contentText.getAlpha(), 1f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                countTextAlphaAnimator.setAutoCancel(true);
            }
            countTextAlphaAnimator.setInterpolator(new AnticipateInterpolator());
            countTextAlphaAnimator.setDuration(time);
            // The icon fade and its hide listener run only when a swipe has made the icon visible.
            if (this.deleteIcon.getVisibility() == View.VISIBLE) {
                final ObjectAnimator deleteIconAlphaAnimator =
                        ObjectAnimator.ofFloat(this.deleteIcon, "alpha", this.deleteIcon.getAlpha(), 0f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    deleteIconAlphaAnimator.setAutoCancel(true);
                }
                deleteIconAlphaAnimator.setDuration(time);
                deleteIconAlphaAnimator.addListener(new MainHideDeleteListener(this));
                deleteIconAlphaAnimator.start();
            }
            countTextAlphaAnimator.start();
        }

        public void applySwipeProgress(Task item, float swipeProgress) {
            if (item == null) {
                return;
            }
            // Clears any delete-fade state left by a movement in another direction before the
            // strikethrough preview is drawn.
            this.contentText.setAlpha(1.0f);
            this.deleteIcon.setVisibility(View.GONE);
            TextView textView = this.contentText;
            if (textView == null) {
                return;
            }
            boolean isCompleted = item.completed;
            int textLength = item.title.length();
            // 按滑动进度计算删除线覆盖的字符数(缩放系数0.8),不超过文字长度
            int counts = (int) (textLength * swipeProgress / 0.32f * 0.8f);
            if (counts > textLength) {
                counts = textLength;
            }
            int start, end, textAppearanceId;
            // A completed task previews the undo: it stays struck from counts to the end, so the
            // strike recedes from the left as the swipe grows, in active style. An open task is
            // struck from 0 to counts, in inactive style.
            if (isCompleted) {
                start = counts;
                end = textLength;
                textAppearanceId = R.style.activeText;
            } else {
                start = 0;
                end = counts;
                textAppearanceId = R.style.inactiveText;
            }
            Editable s = new SpannableStringBuilder(textView.getText().toString());
            // Building from the plain string drops the previous frame's span, so only one
            // strikethrough is present at a time.
            s.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(s);
            textView.setTextAppearance(textView.getContext(), textAppearanceId);
        }

    }

}

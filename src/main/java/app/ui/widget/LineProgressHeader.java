/*
 * Pull-to-refresh header and footer for the smart refresh layout, turning drag distance into fade
 * and progress on an inflated LineProgressView. onMoving clamps the drag percent and splits it at
 * triggerProgress: below that point the view fades in, above it the progress fills from 0 to 1.
 * The constructor's arrowDown flag sets the arrow direction, so one class can serve at either end
 * of the list.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import ltns.x.simplist.R;
import ltns.x.simplist.views.LineProgressView;

public class LineProgressHeader extends LinearLayout implements RefreshHeader , RefreshFooter {

    public LineProgressView progressView;
    /**
     * Fraction of the drag, from 0 to 1, where fading ends and progress begins; setTrigProgress
     * enforces this range.
     */
    public float triggerProgress = 0.5f;


    public LineProgressHeader(Context context, boolean arrowDown) {
        super(context);
        View view = inflate(context, R.layout.layout_line_header_footer, this);
        progressView = (LineProgressView) view.findViewById(R.id.lineProgressView);
        progressView.setArrowUp(!arrowDown);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }
    /*
        自定义的拖拽进度
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Example with triggerProgress 0.5: percent 0.25 gives alpha 0.5 and progress 0; percent
        // 0.75 gives alpha 1 and progress (0.75 - 0.5) / 0.5 = 0.5; overscroll above 1 is clamped
        // to full progress.
        percent = Math.min(1, Math.max(0, percent));
        if (percent > triggerProgress) {
            progressView.setAlpha(1);
            progressView.setProgress((percent - triggerProgress) / (1 - triggerProgress));
        } else {
            progressView.setAlpha(percent / triggerProgress);
            progressView.setProgress(0);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false reports that the no-more-data state is not handled here.
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        return 300;//延迟300毫秒之后再弹回
    }



    /**
     * 获取触发刷新的进度
     */
    public float getTrigProgress(){
        return triggerProgress;
    }

    /**
     * 设置触发刷新的进度
     * @param trigProgress
     */
    public void setTrigProgress(float trigProgress){
        // Both ends are inclusive, so 0 and 1 are accepted.
        if(trigProgress < 0 || trigProgress > 1){
            throw new IllegalStateException("trigProgress error :" + trigProgress);
        }
        this.triggerProgress = trigProgress;
    }

}

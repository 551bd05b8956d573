/*
 * Refresh header that shows an inflated input layout and fades it in while it is pulled. Alpha
 * follows the square of the drag percent, so the header stays faint early in the drag and
 * brightens near full drag.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import ltns.x.simplist.R;

public class SimpleHeaderView extends LinearLayout implements RefreshHeader {

    public SimpleHeaderView(Context context) {
        super(context);
        View view = inflate(context, R.layout.layout_input, this);
        // Both focus flags are cleared so the input cannot take focus by key or by touch while it
        // serves as a header.
        view.findViewById(R.id.input).setFocusable(false);
        view.findViewById(R.id.input).setFocusableInTouchMode(false);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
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
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Example: percent 0.5 gives alpha 0.25, percent 0.9 gives 0.81, and a percent of 1 or
        // more gives 1. A negative percent squares to a positive value, so -0.5 also gives 0.25.
        setAlpha(Math.max(Math.min(percent*percent, 1.0F),0.0F));
    }

    @Override
    public boolean isSupportHorizontalDrag() {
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
        return 100;//延迟100毫秒之后再弹回
    }
}

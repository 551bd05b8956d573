package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import b.d.a.a.a.a.d_2;
import b.d.a.a.a.a.e_2;
import b.d.a.a.a.a.f_2;
import b.d.a.a.a.b.b_2;
import b.d.a.a.a.b.c_2;

import ltns.x.simplist.R;

/**
 * Refresh header showing the input layout. The input is made non-focusable, so it cannot take
 * focus while shown as a header.
 */
public class SimpleHeaderView extends LinearLayout implements d_2 {

    public SimpleHeaderView(Context context) {
        super(context);
        View view = inflate(context, R.layout.layout_input, this);
        view.findViewById(R.id.input).setFocusable(false);
        view.findViewById(R.id.input).setFocusableInTouchMode(false);
    }

    @Override
    public void a(e_2 kernel, int height, int extendHeight) {

    }

    @Override
    public c_2 getSpinnerStyle() {
        return c_2.a;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(f_2 refreshLayout, int height, int extendHeight) {
    }
    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Alpha is percent squared, clamped to 0..1: half a drag gives 0.25, so the header fades
        // in slowly at first.
        setAlpha(Math.max(Math.min(percent*percent, 1.0F),0.0F));
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void b(f_2 refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void a(float percent, int offset, int height) {
    }

    @Override
    public void a(f_2 refreshLayout, b_2 oldState, b_2 newState) {
    }

    @Override
    public int a(f_2 layout, boolean success) {
        return 100;//延迟100毫秒之后再弹回
    }
}

package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import b.d.a.a.a.a.c_2;
import b.d.a.a.a.a.d_2;
import b.d.a.a.a.a.e_2;
import b.d.a.a.a.a.f_2;
import b.d.a.a.a.b.b_2;

import ltns.x.simplist.R;
import ltns.x.simplist.views.LineProgressView;

/**
 * Refresh header and footer built on LineProgressView. The arrow points up unless arrowDown is
 * true.
 */
public class LineProgressHeader extends LinearLayout implements d_2 , c_2 {

    public LineProgressView progressView;
    public float triggerProgress = 0.5f;


    public LineProgressHeader(Context context, boolean arrowDown) {
        super(context);
        View view = inflate(context, R.layout.layout_line_header_footer, this);
        progressView = (LineProgressView) view.findViewById(R.id.lineProgressView);
        progressView.setArrowUp(!arrowDown);
    }

    @Override
    public void a(e_2 kernel, int height, int extendHeight) {

    }

    @Override
    public b.d.a.a.a.b.c_2 getSpinnerStyle() {
        return b.d.a.a.a.b.c_2.d;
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
    /*
        自定义的拖拽进度
     */
    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Clamped first so the alpha and progress values below stay within 0..1.
        percent = Math.min(1, Math.max(0, percent));
        // Below triggerProgress the view only fades in at zero progress. Above it, progress fills
        // from 0 to 1 over the remaining range: with trigger 0.5, percent 0.75 gives 0.5.
        if (percent > triggerProgress) {
            progressView.setAlpha(1);
            // Since percent is at most 1, this branch only runs while triggerProgress is below 1,
            // so the divisor is positive.
            progressView.setProgress((percent - triggerProgress) / (1 - triggerProgress));
        } else {
            progressView.setAlpha(percent / triggerProgress);
            progressView.setProgress(0);
        }
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean a(boolean isDragging) {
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
        // Accepts 0 to 1 inclusive. Any other value throws and keeps the previous setting.
        if(trigProgress < 0 || trigProgress > 1){
            throw new IllegalStateException("trigProgress error :" + trigProgress);
        }
        this.triggerProgress = trigProgress;
    }

}

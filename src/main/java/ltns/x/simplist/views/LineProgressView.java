/*
 * Draws a small chevron of two round-capped strokes that run from the left and right edges, inset
 * by the stroke width, to a shared apex at the horizontal centre. The progress value, clamped to
 * 0..1, moves that apex from the vertical middle toward the bottom edge, or toward the top when
 * arrowUp is set, so 0 draws a flat line and 1 draws a full arrow. The view always measures itself
 * at a fixed 30 by 15 dp. Its paint color is set in a(), which runs through setLineColorRes at the
 * end of construction.
 */
package ltns.x.simplist.views;

import common.util.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import h.a.d.a.c_2;
import h.a.j.i;
import h.a.j.y;

import ltns.x.simplist.R;

/**
 * 线形 下拉<br>
 */

public class LineProgressView extends View implements y {

    /**
     * Fixed pixel size taken from dp in the constructor; onMeasure reports these and ignores the
     * parent's measure specs.
     */
    public int width, height;
    public float progress = 0;
    public int strokeWidth;
    public int lineColorRes = R.color.colorActive;
    public Paint paint;

    public LineProgressView(Context context) {
        this(context, null);
    }

    public LineProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        width = AppUtils.dp2px(context, 30);
        height = AppUtils.dp2px(context, 15);
        strokeWidth = AppUtils.dp2px(context, 3);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Initial color from the plain resource; setLineColorRes below may replace it through a().
        paint.setColor(context.getResources().getColor(lineColorRes));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);

        setLineColorRes(R.color.colorActive);
    }

    @Override
    public void a() {
        // lineColorRes is replaced by whatever i.a returns, and when that is zero the paint keeps
        // the color it already had.
        lineColorRes = i.a(lineColorRes);
        if (lineColorRes != 0) {
            int strokeColor = c_2.a(getContext(), lineColorRes);
            paint.setColor(strokeColor);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startX0 = strokeWidth;
        float startY0 = height / 2f;
        float startx1 = width - strokeWidth;
        float startY1 = height / 2f;

        // The apex x is the midpoint of the two inset ends, e.g. width 60 and stroke 6 give ends
        // at 6 and 54 and an apex at 30.
        float endxx = (startx1 - startX0) / 2 + startX0;
        float endYY;
        if (arrowUp) {
            // The offset stops half a stroke short of the edge so the round cap stays inside the
            // view, e.g. height 30, stroke 6, progress 1 gives 15 minus 12, an apex at y 3.
            endYY = height / 2f - (height - strokeWidth) / 2f * progress;
        } else {
            endYY = height / 2f + (height - strokeWidth) / 2f * progress;
        }
        canvas.drawLine(startX0, startY0, endxx, endYY, paint);
        canvas.drawLine(startx1, startY1, endxx, endYY, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes come from the constructor, so this throws only if the dp conversion yields
        // zero or less.
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("params error");
        }
        setMeasuredDimension(width, height);
    }

    public boolean arrowUp;

    public void setArrowUp(boolean arrowUp) {
        this.arrowUp = arrowUp;
    }

    /**
     * 进度
     * @param progress 0f~1f
     */
    public void setProgress(float progress) {
        // Out-of-range values are clamped, e.g. 1.5 becomes 1 and -0.2 becomes 0, then the view is
        // redrawn.
        progress = Math.max(0, progress);
        progress = Math.min(progress, 1f);
        this.progress = progress;
        invalidate();
    }

    public void setLineColorRes(int lineColorRes) {
        this.lineColorRes = lineColorRes;
        a();
    }

}

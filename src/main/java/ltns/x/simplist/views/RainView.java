/*
 * Animates a shower of one randomly chosen drawable falling down the view. startRain picks the
 * image, builds 20 drops with their own decoded bitmaps, random start points above the top and
 * small random drift, then requests a redraw. Each onDraw moves every drop by its speed, draws it
 * through a shared matrix with its scale and position, and keeps invalidating while any drop has
 * not passed the bottom edge. Once all have passed, the animation flag drops, every bitmap is
 * recycled and the list cleared, and when a listener is set the rain view of its activity is
 * hidden.
 */
package ltns.x.simplist.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.startup.MainRainListener;
import ltns.x.simplist.R;
import ltns.x.simplist.activity.MainActivity;

public class RainView extends View {

    public boolean animating;
    public Paint paint;
    public Matrix matrix;
    public Random random;
    public AnimStateListener animStateListener;
    /**
     * Replaced by the random pick in startRain, so this default shows only if drops are built some
     * other way.
     */
    public int rainSource = R.drawable.fudaole;

    public RainView(Context context) {
        this(context, null);
    }

    public RainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        matrix = new Matrix();
        random = new Random();
        drops = new ArrayList<>();
    }

    public int rainSources[] = {
            R.drawable.bingtanghulu,
            R.drawable.dahongdenglong,
            R.drawable.duilian,
            R.drawable.fudai,
            R.drawable.fudaole,
            R.drawable.hongbao,
            R.drawable.jiaozi,
            R.drawable.jiu,
            R.drawable.niannianyouyu,
            R.drawable.wushi,
    };

    public void startRain() {
        animating = true;
        int index = random.nextInt();
        // The random int is reduced modulo the array length to choose one of the listed drawables
        // for this whole shower.
        index = Math.abs(index) % rainSources.length;
        setRainSource(rainSources[index]);
        for (int i = 0; i < 20; i++) {
            RainDrop drop = new RainDrop();
            Resources resources = getResources();
            // Every drop decodes its own bitmap, so each is recycled on its own in releaseDrops.
            drop.bitmap = BitmapFactory.decodeResource(resources, rainSource);
            // x lies between 100 and widthPixels minus 101, e.g. 100 to 979 on a 1080 wide screen;
            // a width of 200 or less makes nextInt throw.
            drop.posX = random.nextInt(getContext().getResources().getDisplayMetrics().widthPixels - 200) + 100;
            // y starts between minus heightPixels and 0, so drops enter at staggered times from
            // above the top.
            drop.posY = -random.nextInt(getContext().getResources().getDisplayMetrics().heightPixels);
            // Drift of -2 to 1 pixels per frame sideways, with a fixed fall of 6 pixels per frame;
            // speed thus depends on how often frames are drawn.
            drop.speedX = random.nextInt(4) - 2;
            drop.speedY = 6;
            // Scale from 0.80 to 1.19, e.g. nextInt giving 25 yields 105 / 100 = 1.05.
            drop.scale = (random.nextInt(40) + 80) / (float) 100;
            drops.add(drop);
        }
        postInvalidate();
    }

    /**
     * 红包集合
     */
    public List<RainDrop> drops;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            boolean drawn = false;
            for (int i = 0; i < drops.size(); i++) {
                matrix.reset();
                matrix.setScale(drops.get(i).scale, drops.get(i).scale);
                drops.get(i).posX = drops.get(i).posX + drops.get(i).speedX;
                drops.get(i).posY = drops.get(i).posY + drops.get(i).speedY;
                // A drop whose top has not yet passed the bottom edge keeps the animation going;
                // one such drop is enough.
                if (drops.get(i).posY <= getHeight()) {
                    drawn = true;
                }
                matrix.postTranslate(drops.get(i).posX, drops.get(i).posY);
                canvas.drawBitmap(drops.get(i).bitmap, matrix, paint);
            }
            if (drawn) {
                postInvalidate();
            } else {
                animating = false;
                releaseDrops();
                if (null != animStateListener) {
                    // The listener must be a MainRainListener, since it is cast to reach its
                    // activity; any other implementation throws here.
                    View rainView = MainActivity.getRainView(((MainRainListener)animStateListener).activity);
                    rainView.setVisibility(GONE);
                }
            }
        } else {
            // Drawing while not animating frees any drops left from an earlier start.
            releaseDrops();
        }

    }

    public boolean isAnimating() {
        return animating;
    }

    public final void releaseDrops() {
        //回收掉落的红包资源
        if (drops != null) {
            for (RainDrop b : drops) {
                // The isRecycled check and the final clear let this run more than once without
                // touching a bitmap twice.
                if (!b.bitmap.isRecycled()) {
                    b.bitmap.recycle();
                }
            }
            drops.clear();
        }
    }

    /**
     * Declares no methods; only whether a listener is set, and its activity, matter to onDraw.
     */
    public interface AnimStateListener {
    }

    public void setOnAnimStateListener(AnimStateListener animStateListener) {
        this.animStateListener = animStateListener;
    }

    public void setRainSource(int rainSource) {
        this.rainSource = rainSource;
    }

    /**
     * Position is the top-left corner in pixels, speeds are pixels per frame, and scale is applied
     * before the translation.
     */
    class RainDrop {
        public int posX;
        public int posY;
        public int speedX;
        public int speedY;
        public float scale;
        public Bitmap bitmap;

        public RainDrop() {
        }
    }
}

/*
 * Scrolls an image sideways by drawing a copy scaled to the view's size at horizontal offset
 * offsetX. Timing is delegated to MarqueeImageHandler through scheduleScroll. The width is read
 * only at the first layout, so a bitmap set earlier is stored and scaled then. resume picks the
 * next step from position. At 200 it jumps to offset 0 and waits 4 seconds; below 401 it continues
 * after 10 ms; otherwise it asks the listener to refresh.
 */
package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import ixlalia.zhangzhuan.fragment.Refreshable;

public class MarqueeImageView extends ImageView {
    Matrix matrix;
    Bitmap bitmap;
    /**
     * Width divided by 200, for example 2.0 for a 400 px wide view; computed once at the first
     * layout.
     */
    float scale = 0.0f;
    float offsetX = 0.0f;

    int viewWidth = 0;
    /**
     * Step counter read by resume; prepareBitmap resets it to 0.
     */
    int position = 0;

    boolean sized = false;
    boolean paused = false;
    boolean pendingBitmap = false;

    Refreshable listener;
    MarqueeImageHandler scrollTask;

    public MarqueeImageView(Context context) {
        super(context);
        this.initState();
    }

    public MarqueeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initState();
    }

    public MarqueeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initState();
    }

    void scheduleScroll(long delay) {
        this.scrollTask.scheduleNext(delay);
    }

    private void prepareBitmap(Bitmap bm) {
        // 设置时，需要重置位置重新跑马
        this.offsetX = this.viewWidth;
        this.position = 0;

        int height = this.getHeight();

        // Without a size the offsets are still reset, but no scaled copy is made and nothing is
        // scheduled.
        if (this.viewWidth <= 0 || height <= 0) {
            return;
        }

        try {
            this.bitmap = Bitmap.createScaledBitmap(bm, this.viewWidth, height, true);
            this.paused = false;
            this.scheduleScroll(10);
        } catch (Exception ex) {
            if (this.listener != null) {
                this.listener.refresh();
            }
        }
    }

    private void initState() {
        this.matrix = new Matrix();
        this.scrollTask = new MarqueeImageHandler(this);
    }

    /**
     * 跑马效果暂停
     */
    public final void pause() {
        this.paused = true;
    }

    public final void setListener(Refreshable l) {
        this.listener = l;
    }

    /**
     * 跑马效果开始
     */
    public final void resume() {
        this.paused = false;

        // With no listener, resume only clears the pause flag.
        if (this.listener != null) {
            if (this.position == 200) {
                this.offsetX = 0.0f;
                this.invalidate();
                this.scheduleScroll(4000);
            } else if (this.position < 401) {
                this.invalidate();
                this.scheduleScroll(10);
            } else {
                this.listener.refresh();
            }
        }
    }

    public final void release() {
        this.matrix = null;
        // No scroll may be scheduled after this, since the task reference is null.
        this.scrollTask = null;

        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap != null) {
            // 根据当前位置来移动图片，实现跑马效果
            this.matrix.reset();
            this.matrix.postTranslate(this.offsetX, 0);
            canvas.drawBitmap(this.bitmap, this.matrix, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout is used, so later size changes do not rescale the bitmap.
        if (!this.sized) {
            this.sized = true;
            this.viewWidth = this.getWidth();
            this.scale = (float) this.viewWidth / 200;

            if (this.pendingBitmap) {
                this.prepareBitmap(this.bitmap);
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // super.setImageBitmap is never called, so the image is drawn only by onDraw here; the
        // previous bitmap is recycled before the new one is used.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }

        if (this.sized) {
            this.prepareBitmap(bm);
        } else {
            this.pendingBitmap = true;
            this.bitmap = bm;
        }
    }
}

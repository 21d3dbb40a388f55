/*
 * Displays a bitmap through an image matrix that fits it to the view, and forwards touches to a
 * CropOverlay that draws on top. A press asks the overlay which handle was hit. Each move then
 * feeds it the finger's delta since the last event, and release or cancel ends the drag. A bitmap
 * set before the view has a width is kept as a deferred task that onLayout runs. Every layout
 * refits the image and copies the resulting matrix into the overlay so its rectangle stays aligned
 * with the picture.
 */
package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    Bitmap bitmap = null;
    private final Matrix drawMatrix = new Matrix();
    private Runnable pendingTask = null;
    CropOverlay overlay;
    float touchX;
    float touchY;
    /**
     * Handle reported by the overlay for the current drag; 1 means no drag is in progress.
     */
    int handle;

    public CropImageView(Context context) {
        super(context);
        this.setScaleType(ScaleType.MATRIX);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ScaleType.MATRIX);
    }

    public final void setOverlay(CropOverlay o) {
        this.overlay = o;
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.overlay == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press on no handle (1) is consumed without starting a drag.
                int handle = this.overlay.getTouchHandle(event.getX(), event.getY());
                if (handle == 1) {
                    // None selected
                    return true;
                }
                this.handle = handle;
                this.touchX = event.getX();
                this.touchY = event.getY();

                // Handle 32 moves the whole crop area; any other handle resizes it.
                this.overlay.setMode(handle == 32 ? CropMode.Move : CropMode.Grow);

                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.handle = 1;
                this.overlay.setMode(CropMode.None);
                this.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.handle != 1) {
                    // Deltas are measured from the previous event, not from the press, so the
                    // start point is updated after each step.
                    this.overlay.resizeOrMove(this.handle, (event.getX() - this.touchX), (event.getY() - this.touchY));
                    this.touchX = event.getX();
                    this.touchY = event.getY();
                }
                break;
        }
        return true;
    }

    private void fitBitmap(Bitmap b, Matrix m) {
        // Scale the image to fit the view area, at most 2x
        float viewWidth = this.getWidth();
        float viewHeight = this.getHeight();
        float bitmapWidth = b.getWidth();
        float bitmapHeight = b.getHeight();

        m.reset();

        // Example: a 540x600 bitmap in a 1080x1920 view gives ratios 2.0 and 3.2, so scale is 2.0
        // and the image is drawn at 1080x1200 with offsets 0 and 360. Images larger than the view
        // shrink to fit; smaller ones grow at most 2x.
        float scale = Math.min(Math.min(viewWidth / bitmapWidth,
                2.0f), Math.min((viewHeight / bitmapHeight),
                2.0f));

        m.postScale(scale, scale);

        float offX = (viewWidth - (bitmapWidth * scale)) / 2;
        float offY = (viewHeight - (bitmapHeight * scale)) / 2;
        m.postTranslate(offX, offY);
    }

    public final void setCropBitmap(Bitmap b, boolean cropChanged) {
        final Bitmap bitmap = b;
        final int w = this.getWidth();

        // Storing the bitmap first means setImageBitmap below finds the same object and does not
        // recycle it.
        this.bitmap = bitmap;

        // Before the first layout the width is 0, so the work is postponed; cropChanged is only
        // passed to that postponed task.
        if (w <= 0) {
            this.pendingTask = new BitmapCropRunnable(this, bitmap, cropChanged);
        } else {
            if (bitmap != null) {
                this.fitBitmap(bitmap, this.drawMatrix);
                this.setImageBitmap(bitmap);
            } else {
                this.drawMatrix.reset();
                this.setImageBitmap(null);
            }
            this.setImageMatrix(this.drawMatrix);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (this.pendingTask != null) {
            final Runnable task = this.pendingTask;
            // The field is cleared before running, so the task runs once even if it triggers
            // another layout.
            this.pendingTask = null;
            task.run();
        }

        if (this.bitmap != null) {
            this.fitBitmap(this.bitmap, this.drawMatrix);
            this.setImageMatrix(this.drawMatrix);
            if (this.overlay != null) {
                // The overlay receives a copy of the current image matrix before it recomputes its
                // display rectangle.
                this.overlay.matrix.set(this.getImageMatrix());
                this.overlay.updateDisplayRect();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.overlay != null) {
            this.overlay.drawOverlay(canvas);
        }
    }

    @Override
    public void setImageBitmap(Bitmap b) {
        super.setImageBitmap(b);
        Drawable d = this.getDrawable();
        if (d != null) {
            d.setDither(true);
        }

        // The previous bitmap is recycled when a different one is set, so callers must not keep
        // drawing with it.
        if (this.bitmap != null && this.bitmap != b) {
            this.bitmap.recycle();
        }

        this.bitmap = b;
    }

    public final CropOverlay getCropOverlay() {
        return this.overlay;
    }
}

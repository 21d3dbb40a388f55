/*
 * SurfaceView that shows a background image, scrolled slowly back and forth along its longer
 * scaled axis, under a layer of animated sprites pushed by a periodic flow. Until an image arrives
 * through onImageLoaded, a placeholder resource stretched to the view is drawn. The arriving image
 * triggers a layout, which computes scale, scroll mode and range and starts a ScrollHandler.
 * surfaceCreated builds the FlowState and a sprite array of one randomly chosen type, then starts
 * a DrawThread for frames and a TickThread that asks SpriteHandler to fill slots. Clearing
 * running, done by surfaceDestroyed and recycle, stops both threads and the scroll loop.
 */
package ixlalia.zhangzhuan.view.flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import mivarel.cjx.component.download.ImageLoadedListener;

public class InfoBackgroundView extends SurfaceView implements SurfaceHolder.Callback, ImageLoadedListener {
    /**
     * Sleep between frames in DrawThread, in milliseconds.
     */
    final int baseDelay = 20;
    FlowState flowState;

    /**
     * Scroll modes; drawBackground switches on their literal values 1 and 2.
     */
    final int modeLeft = 1;
    final int modeUp = 2;
    final int modeNone = 0;

    /**
     * Background translation in view pixels, moved by ScrollHandler between 0 and -scrollRange.
     */
    float scrollOffset = 0;
    float scale = 1;
    float scrollRange = 0;
    int scrollMode = modeNone;

    /**
     * Makes onLayout capture viewWidth and viewHeight only once, so later layouts keep the first
     * size.
     */
    private boolean sizeKnown = false;
    private boolean hasBackground = false;
    boolean scrollForward = true;
    boolean running = true;
    int viewWidth = 0;
    int viewHeight = 0;

    Bitmap placeholderBitmap;
    Matrix placeholderMatrix;

    Bitmap backgroundBitmap;
    Matrix drawMatrix;

    Bitmap spriteBitmap;

    /**
     * Slot count, set in surfaceCreated to 8, 12 or 10 for spriteType 0, 1 or 2 (SpinSprite,
     * DriftSprite, FallSprite).
     */
    int spriteTotal = 0;
    int spriteType = 0;
    Sprite[] sprites;

    SpriteHandler spriteHandler;
    ScrollHandler scrollHandler;

    public InfoBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        getHolder().addCallback(this);
    }

    /**
     * Replaces any pending scroll step with one after delay ms.
     */
    final void scheduleScroll(int delay) {
        scrollHandler.scheduleNext(delay);
    }

    /**
     * Called from DrawThread with the locked canvas. With no background yet it draws the
     * placeholder, which surfaceCreated prepared.
     */
    static void drawBackground(InfoBackgroundView view, Canvas canvas) {
        if (view.backgroundBitmap == null) {
            canvas.drawBitmap(view.placeholderBitmap, view.placeholderMatrix, null);
        } else {
            // The matrix is rebuilt each frame, scaling first and translating after, so
            // scrollOffset is in view pixels whatever the scale.
            view.drawMatrix.reset();
            view.drawMatrix.postScale(view.scale, view.scale);

            switch (view.scrollMode) {
                case 1: // modeLeft
                    view.drawMatrix.postTranslate(view.scrollOffset, 0);
                    break;
                case 2: // modeUp
                    view.drawMatrix.postTranslate(0, view.scrollOffset);
                    break;
            }
            canvas.drawBitmap(view.backgroundBitmap, view.drawMatrix, null);
        }
    }

    /**
     * Final teardown: stops the threads and scrolling, stops FlowState's tick chain and frees the
     * bitmaps. It needs surfaceCreated to have run, since flowState and spriteBitmap are only set
     * there.
     */
    public final void recycle() {
        running = false;

        flowState.stopped = true;
        flowState = null;

        sprites = null;
        spriteHandler = null;

        spriteBitmap.recycle();
        spriteBitmap = null;

        // The matrix and scroll handler are dropped only along with the background; a
        // still-pending scroll step then finds running false and stops.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;

            drawMatrix = null;
            scrollHandler = null;
        }

        if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
            placeholderBitmap.recycle();
            placeholderBitmap = null;

            placeholderMatrix = null;
        }
    }

    /** The downloaded background (ImageLoader2's callbackTag): laid out anew to take it. */
    @Override
    public void onImageLoaded(View view, Bitmap bitmap, String url) {
        // A null bitmap is ignored and the placeholder stays.
        if (bitmap != null) {
            backgroundBitmap = bitmap;
            hasBackground = true;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!sizeKnown) {
            sizeKnown = true;
            viewWidth = getWidth();
            viewHeight = getHeight();
        }

        // Runs on every layout once a background exists, each time restarting the scroll at offset
        // 0 with a fresh ScrollHandler.
        if (hasBackground && backgroundBitmap != null) {
            drawMatrix = new Matrix();

            // init the scroll settings
            scrollOffset = 0;
            scrollForward = true;

            int bgWidth = backgroundBitmap.getWidth();
            int bgHeight = backgroundBitmap.getHeight();
            // Factors that would make the bitmap exactly fill the width or the height.
            float widthTimes = (viewWidth * 1.0f) / (bgWidth * 1.0f);
            float heightTimes = (viewHeight * 1.0f) / (bgHeight * 1.0f);

            // decide scroll mode, range and scale for the backgroundBitmap.
            if (widthTimes > heightTimes) {
                // Example: view 800x400 and image 200x200 give factors 4 and 2. Scale 4 makes the
                // image 800x800, so it scrolls up over a range of 400.
                scale = widthTimes;
                scrollRange = bgHeight * widthTimes - getHeight();
                scrollMode = modeUp;
            } else {
                // Equal factors land here with scrollRange 0, so the offset only swings between 0
                // and -1.
                scale = heightTimes;
                scrollRange = bgWidth * heightTimes - getWidth();
                scrollMode = modeLeft;
            }

            // The placeholder is drawn only while no background exists, so it is freed here.
            if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
                placeholderBitmap.recycle();
                placeholderBitmap = null;

                placeholderMatrix = null;
            }
            scrollHandler = new ScrollHandler(this);
            scheduleScroll(100);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation builds the flow and sprites; later surfaces keep the same type
        // and sprites until recycle clears them.
        if (sprites == null) {
            flowState = new FlowState(viewWidth);

            // Each of the three types is equally likely. Only slot 0 is filled now; SpriteHandler
            // fills the rest.
            spriteType = (int)(Math.random() * 3);
            switch (spriteType) {
            case 0: // up to down
                spriteTotal = 8;
                sprites = new Sprite[spriteTotal];
                spriteBitmap = BitmapFactory.decodeResource(getContext().getResources(), 2130837885);
                sprites[0] = new SpinSprite(spriteBitmap, viewWidth, viewHeight, flowState.currentState());
                break;
            case 1: // float drift
                spriteTotal = 12;
                sprites = new Sprite[spriteTotal];
                spriteBitmap = BitmapFactory.decodeResource(getContext().getResources(), 2130837884);
                sprites[0] = new DriftSprite(spriteBitmap, viewWidth, viewHeight, flowState.currentState());
                break;
            case 2: // up to down a bit
                spriteTotal = 10;
                sprites = new Sprite[spriteTotal];
                spriteBitmap = BitmapFactory.decodeResource(getContext().getResources(), 2130837886);
                sprites[0] = new FallSprite(spriteBitmap, viewWidth, viewHeight, flowState.currentState());
                break;
            }
        }
        // Created once and kept with the first holder it receives; both threads send it messages.
        if (spriteHandler == null)
            spriteHandler = new SpriteHandler(this, holder);
        // Resumes scrolling after a surface returns, since the last step stopped rescheduling when
        // running was false; the 100 ms delay lets running be set first.
        if (scrollHandler != null)
            scheduleScroll(100);

        // Scaled separately on each axis to fill the view, so the placeholder's aspect ratio is
        // not kept.
        if (backgroundBitmap == null) {
            placeholderBitmap = BitmapFactory.decodeResource(getResources(), 2130837935);
            float scaleW = (viewWidth * 1.0f) / (placeholderBitmap.getWidth() * 1.0f);
            float scaleH = (viewHeight * 1.0f) / (placeholderBitmap.getHeight() * 1.0f);
            placeholderMatrix = new Matrix();
            placeholderMatrix.postScale(scaleW, scaleH);
        }
        // Set before starting the threads, because their loops test it first.
        running = true;

        // Each surface creation starts new threads; the earlier ones end when surfaceDestroyed
        // clears running.
        new DrawThread(this, holder).start();
        new TickThread(this).start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears running: both threads stop after their current pass, and sprites and bitmaps
        // are kept for the next surfaceCreated.
        running = false;
    }
}

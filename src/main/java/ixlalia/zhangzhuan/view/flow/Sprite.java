/*
 * Base for flow particles, holding the bitmap, unscaled position, scale, scaled size, velocity,
 * rotation and the Matrix DrawThread rebuilds each frame; subclasses define move and reset.
 */
package ixlalia.zhangzhuan.view.flow;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public abstract class Sprite {
    Bitmap bitmap;

    float x = 0;
    float y = 0;
    float scale = 1;
    int velocity = 0;
    int spriteWidth = 0;
    int spriteHeight = 0;
    Matrix matrix = new Matrix();
    int angle = 0;
    /**
     * Set by DrawThread on cutoff and cleared by reset, marking the slot free for reuse.
     */
    boolean finished = false;

    public abstract void move(double dsp);

    protected abstract void reset(int drawWidth, int drawHeight, int flowMode);
}

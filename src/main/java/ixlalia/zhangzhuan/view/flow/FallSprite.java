/*
 * Sprite that falls 2 units per move while the flow push, rounded half-up to whole units, shifts
 * it sideways and tilts it one degree against the push. reset chooses a scale in [0.5, 1.5) and a
 * random velocity. It places the sprite just above the top edge or, during an active flow and one
 * time in four, just off the side the flow comes from, in the upper part of the view.
 */
package ixlalia.zhangzhuan.view.flow;

import android.graphics.Bitmap;

import java.math.BigDecimal;

public final class FallSprite extends Sprite {
    private double gravityFactor = 1;

    public FallSprite(Bitmap bitmap, int drawWidth, int drawHeight, int flowMode) {
        this.bitmap = bitmap;

        reset(drawWidth, drawHeight, flowMode);
    }

    @Override
    public final void move(double dsp) {
        dsp *= gravityFactor;
        // Rounding example: a push of 2.5 becomes 3, while 0.4 becomes 0 and leaves both x and the
        // angle unchanged.
        BigDecimal velBigDecimal = new BigDecimal(dsp).setScale(0, BigDecimal.ROUND_HALF_UP);// change a noLinear move to discrete move
        int intDsp = velBigDecimal.intValue();

        if (intDsp != 0) {
            if (intDsp > 0)
                angle -= 1;
            else angle += 1;
        }

        x += intDsp;
        // default height-down
        y += 2;
    }

    @Override
    protected final void reset(int drawWidth, int drawHeight, int flowMode) {
        // Math.random() is below 1, so scale is at least 0.5 and below 1.5.
        scale = (float)(5+(Math.random() * 10)) / 10;// 0.5f ~ 1.5f
        spriteWidth = (int)(bitmap.getWidth() * scale);
        spriteHeight = (int)(bitmap.getHeight() * scale);

        // horizontal velocity
        velocity = (int)(Math.random() * 5) - 2;

        // Positions are in unscaled coordinates, matching DrawThread's cutoff bounds.
        int scaleWidth = (int)(drawWidth/ scale);
        int scaleHeight = (int)(drawHeight / scale);
        int startPos = (int)(Math.random() * 4);

        // flowMode is FlowState.currentState(); paused flow (0), or startPos 1..3 out of 0..3,
        // keeps the top entry.
        if (flowMode == 0 || startPos != 0) {// normal from top down
            x = (int)(Math.random() * (scaleWidth - spriteWidth));
            // One unit inside DrawThread's top cutoff, so the sprite is not ended on its first
            // frame.
            y = -spriteHeight + 1;
        } else {
            // Side entries get y from 0 up to below scaleHeight/2 minus spriteWidth.
            y = (int)(Math.random() * (scaleHeight/2 - spriteWidth));
            if (flowMode == 1) // enter from the left border
                x = -spriteWidth;
            else x = scaleWidth;// enter from the right border
        }

        finished = false;
    }

}

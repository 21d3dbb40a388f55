/*
 * Sprite that falls 2 units per move, drifts sideways by half the flow push rounded half-up, and
 * spins in random bursts. A burst draws a count in -179..180; each move steps the count one toward
 * zero and turns the angle 2 degrees. For example, a count of -90 turns the sprite +180 degrees
 * over 90 moves. reset randomizes scale, velocity and starting angle, then places the sprite at
 * the top or, during an active flow and one time in four, just off the side the flow comes from.
 */
package ixlalia.zhangzhuan.view.flow;

import android.graphics.Bitmap;

import java.math.BigDecimal;

public final class SpinSprite extends Sprite {
    /**
     * Halves the flow push; unlike the other sprites, sideways movement here does not tilt the
     * sprite.
     */
    private double spinFactor = 0.5;
    /**
     * Moves left in the current spin burst; its sign sets the turn direction, and 0 starts a new
     * burst.
     */
    private int spinRemaining = 0;

    public SpinSprite(Bitmap bitmap, int drawWidth, int drawHeight, int flowMode) {
        this.bitmap = bitmap;

        reset(drawWidth, drawHeight, flowMode);
    }

    @Override
    public final void move(double dsp) {
        dsp *= spinFactor;
        // Example: a full push of 3 becomes 1.5 and rounds to 2, while 0.9 becomes 0.45 and rounds
        // to 0.
        BigDecimal velBigDecimal = new BigDecimal(dsp).setScale(0, BigDecimal.ROUND_HALF_UP);// change a noLinear move to discrete move
        x += velBigDecimal.intValue();
        // default height-down
        y += 2;
        // in each y++, simulate angular-velocity
        if (spinRemaining == 0)// new cycle
            spinRemaining = (int)(Math.random() * 360) - 179;

        // A drawn count of 0 turns nothing on this move, and a new burst is drawn on the next one.
        if (spinRemaining < 0) {
            spinRemaining += 1;
            angle += 2;
        } else if (spinRemaining > 0) {
            spinRemaining -= 1;
            angle -= 2;
        }
    }

    @Override
    protected final void reset(int drawWidth, int drawHeight, int flowMode) {
        scale = (float)(5+(Math.random() * 10)) / 10;// 0.5f ~ 1.5f
        spriteWidth = (int)(bitmap.getWidth() * scale);
        spriteHeight = (int)(bitmap.getHeight() * scale);

        // the velocity, default angle
        velocity = (int)(Math.random() * 5) - 2;
        // Starting angle 0..359 degrees, the rotation DrawThread applies about the sprite centre.
        angle = (int)(Math.random() * 360);

        // Positions are unscaled, matching DrawThread's cutoff bounds.
        int scaleWidth = (int)(drawWidth/ scale);
        int scaleHeight = (int)(drawHeight / scale);
        int startPos = (int)(Math.random() * 4);

        if (flowMode == 0 || startPos != 0) {// normal from top down
            x = (int)(Math.random() * (scaleWidth - spriteWidth));
            y = -spriteHeight + 1;
        } else {
            // Side entries start with y from 0 up to below scaleHeight/2 minus spriteWidth.
            y = (int)(Math.random() * (scaleHeight/2 - spriteWidth));
            if (flowMode == 1) // enter from the left border
                x = -spriteWidth;
            else x = scaleWidth;// enter from the right border
        }

        finished = false;
    }

}

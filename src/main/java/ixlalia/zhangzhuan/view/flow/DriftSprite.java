/*
 * Sprite that rises 3 units per move while the flow push, scaled by speedFactor and rounded to
 * whole units, shifts it sideways and tilts it one degree against the push. reset picks a scale in
 * [0.5, 1.5) and a random velocity. It then places the sprite at the bottom edge, or, while the
 * flow is active and one time in four, just off the side the flow comes from, in the lower half.
 */
package ixlalia.zhangzhuan.view.flow;

import android.graphics.Bitmap;

import java.math.BigDecimal;

public final class DriftSprite extends Sprite {
    private double speedFactor = 1;

    public DriftSprite(Bitmap bitmap, int drawWidth, int drawHeight, int flowMode) {
        this.bitmap = bitmap;

        reset(drawWidth, drawHeight, flowMode);
    }

    @Override
    public final void move(double dsp) {
        dsp *= speedFactor;
        // Half-up rounding: 1.5 becomes 2 and -1.5 becomes -2. Any push under 0.5 in size gives 0,
        // so the sprite neither shifts nor tilts.
        BigDecimal velBigDecimal = new BigDecimal(dsp).setScale(0, BigDecimal.ROUND_HALF_UP);// change a noLinear move to discrete move
        int intDsp = velBigDecimal.intValue();

        if (intDsp != 0) {
            if (intDsp > 0)
                angle -= 1;
            else angle += 1;
        }

        // move forward
        x += intDsp;
        // rise a bit
        y -= 3;
    }

    @Override
    protected final void reset(int drawWidth, int drawHeight, int flowMode) {
        // Math.random() is below 1, so scale ranges from 0.5 up to, but not including, 1.5.
        scale = (float)(5+(Math.random() * 10)) / 10;// 0.5f ~ 1.5f
        spriteWidth = (int)(bitmap.getWidth() * scale);
        spriteHeight = (int)(bitmap.getHeight() * scale);

        // horizontal velocity
        velocity = (int)(Math.random() * 5) - 2;

        // Positions are in unscaled space, matching DrawThread's cutoff, so drawWidth / scale is
        // the usable width.
        int scaleWidth = (int)(drawWidth/ scale);
        int scaleHeight = (int)(drawHeight / scale);
        // startPos is 0 one time in four, the only case that allows a side entry.
        int startPos = (int)(Math.random() * 4);

        // flowMode is FlowState.currentState(): 0 when paused, 1 when position is increasing, 2
        // when it is decreasing. y = scaleHeight - 1 sits just inside the bottom cutoff.
        if (flowMode == 0 || startPos != 0) {// normal, from the bottom
            x = (int)(Math.random() * (scaleWidth - spriteWidth));
            y = scaleHeight - 1;
        } else {
            // y runs from scaleHeight/2 up to just under scaleHeight, the lower half.
            int baseY = scaleHeight/2;
            y = baseY + (int)(Math.random() * (scaleHeight/2));
            // Mode 1 (position increasing) enters from the left and mode 2 from the right, the
            // side the flow comes from.
            if (flowMode == 1) // enter from the left border
                x = -spriteWidth;
            else x = scaleWidth;// enter from the right border
        }

        finished = false;
    }

}

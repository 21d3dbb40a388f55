/*
 * Fills or recycles sprite slots when TickThread or DrawThread sends a message. It finds the first
 * empty or finished slot and, by a chance that depends on the sprite type, either creates a sprite
 * there or resets the finished one using the current view size and flow state. The search and the
 * change run under the holder's monitor, which DrawThread also holds around its sprite loop. When
 * the chance fails, the slot stays free until the next message.
 */
package ixlalia.zhangzhuan.view.flow;

import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

final class SpriteHandler extends Handler {
    private final InfoBackgroundView view;
    SurfaceHolder holder;

    public SpriteHandler(InfoBackgroundView view, SurfaceHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (holder) {
            // in case that there isn't surfaceCreated() invoked
            if (view.sprites != null) {
                // The scan stops at the first null or finished slot, so slots fill in index order;
                // i is that slot's index.
                int i = 0;
                for (; i < view.spriteTotal; i++)
                    if (view.sprites[i] == null || view.sprites[i].finished) break;
                // All slots are busy: the request is dropped, and nothing is queued for later.
                if (i >= view.spriteTotal)
                    i = -1;
                if (i >= 0) {
                    // add a sprite by chance
                    boolean shouldAdd = false;
                    // ran is 0..9. Type 0 adds when ran > 5, a 4-in-10 chance; types 1 and 2 add
                    // when ran > 4, 5 in 10.
                    int ran = (int)(Math.random() * 10);

                    switch (view.spriteType) {
                    case 0:
                        shouldAdd = ran > 5;
                        // first load
                        if (shouldAdd) {
                            Sprite spinSprite = view.sprites[i];
                            // A null slot gets a new sprite; a finished one is reset in place,
                            // which clears finished so DrawThread draws it again.
                            if (spinSprite == null)
                                view.sprites[i] = new SpinSprite(view.spriteBitmap, view.viewWidth, view.viewHeight, view.flowState.currentState());
                            else // reset
                                spinSprite.reset(view.viewWidth, view.viewHeight, view.flowState.currentState());
                        }
                        break;
                    case 1:
                        shouldAdd = ran > 4;
                        // first load
                        if (shouldAdd) {
                            Sprite driftSprite = view.sprites[i];
                            // DriftSprite's reset leaves angle unchanged, so a reused sprite keeps
                            // its previous tilt.
                            if (driftSprite == null)
                                view.sprites[i] = new DriftSprite(view.spriteBitmap, view.viewWidth, view.viewHeight, view.flowState.currentState());
                            else // reset
                                driftSprite.reset(view.viewWidth, view.viewHeight, view.flowState.currentState());
                        }
                        break;
                    case 2:
                        shouldAdd = ran > 4;
                        // first load
                        if (shouldAdd) {
                            Sprite fallSprite = view.sprites[i];
                            // FallSprite's reset also leaves angle unchanged from the sprite's
                            // last use.
                            if (fallSprite == null)
                                view.sprites[i] = new FallSprite(view.spriteBitmap, view.viewWidth, view.viewHeight, view.flowState.currentState());
                            else // reset
                                fallSprite.reset(view.viewWidth, view.viewHeight, view.flowState.currentState());
                        }
                        break;
                    }
                }
            }
        }
    }
}

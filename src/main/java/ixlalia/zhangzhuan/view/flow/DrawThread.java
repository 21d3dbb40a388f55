/*
 * Render loop for an InfoBackgroundView surface. While the view's running flag is set, each pass
 * locks the canvas, draws the background, advances the FlowState, then moves and draws every live
 * sprite before posting the frame and sleeping baseDelay ms. A sprite's sideways push depends on
 * its distance from the flow position: it is strongest at the flow and fades to zero at the window
 * edges. A sprite that leaves the scaled bounds is marked finished, and a message to spriteHandler
 * offers its slot for reuse. The sprite loop holds the holder's monitor, which SpriteHandler also
 * takes while filling slots.
 */
package ixlalia.zhangzhuan.view.flow;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class DrawThread extends Thread {
    private final InfoBackgroundView view;
    SurfaceHolder holder;

    public DrawThread(InfoBackgroundView view, SurfaceHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void run() {
        Canvas c;

        // running is checked once per pass, so clearing it ends the thread after the current frame
        // and sleep.
        while (view.running) {
            c = null;

            try {
                // lockCanvas can return null when the surface is not available; the frame is then
                // skipped but the sleep still happens.
                c = holder.lockCanvas();

                if (c != null) {
                    InfoBackgroundView.drawBackground(view, c);

                    // draw flow sprites
                    view.flowState.step();
                    // SpriteHandler locks this same holder while resetting slots, so a sprite is
                    // not reinitialized halfway through its update.
                    synchronized (holder) {
                        // for each moving sprites
                        for (Sprite sprite : view.sprites) {
                            // Empty slots and finished sprites stay idle until SpriteHandler
                            // refills them.
                            if (sprite == null || sprite.finished) continue;

                            double dsp = 0;

                            // get particle-speed behavior(APPROXIMATELY)
                            FlowState flowState = view.flowState;
                            float spriteX = sprite.x;
                            // forward means position is decreasing, and now is half a view width
                            // ahead of it; the push there is negative.
                            if (flowState.forward) {
                                double now = flowState.position + (flowState.startX / 2);
                                // Because FlowState sets startX and startY to the width and center
                                // to 1.5 times the width, each window edge lies exactly center
                                // away from now. This keeps the push within [-speed, 0].
                                if (flowState.position - flowState.startY < spriteX && spriteX < flowState.position + flowState.span) {
                                    // Example: with width 400 (center 600) and speed 3, a sprite
                                    // at now gets -3, one 300 px away gets -1.5, and one at the
                                    // window edge gets 0.
                                    dsp = (Math.abs(now - spriteX) / flowState.center) * flowState.speed - flowState.speed;
                                    // the farther from the flow, the less speed it gets
                                }
                            } else {
                                // Mirror case for increasing position: now is half a width behind
                                // position, and the window is position-span to position+startY.
                                float now = flowState.position - (flowState.startX / 2);
                                if (flowState.position + flowState.startY > spriteX && spriteX > flowState.position - flowState.span) {
                                    // Positive push: speed at now, falling linearly to 0 at the
                                    // window edges, e.g. 1.5 at 300 px when the width is 400 and
                                    // the speed is 3.
                                    dsp = (flowState.speed - flowState.speed * (Math.abs(now - spriteX) / flowState.center));
                                    // the farther from the flow, the less speed it gets
                                }
                            }

                            // Each sprite type turns dsp into its own whole-unit sideways step
                            // plus a fixed vertical drift.
                            sprite.move(dsp);

                            int drawWidth = view.viewWidth;
                            int drawHeight = view.viewHeight;

                            // match sprite position
                            // filter out off-sprites
                            int cutoffWidth = (int)(drawWidth / sprite.scale);
                            int cutoffHeight = (int)(drawHeight / sprite.scale);
                            boolean cutoff = false;

                            // A sprite is cut off only once its left or top edge passes the far
                            // bound, or its right or bottom edge falls before 0.
                            if (sprite.x > cutoffWidth) {
                                cutoff = true;
                            } else if (sprite.x < -sprite.spriteWidth) {
                                cutoff = true;
                            } else if (sprite.y > cutoffHeight) {
                                cutoff = true;
                            } else if (sprite.y < -sprite.spriteHeight) {
                                cutoff = true;
                            }

                            if (cutoff) {
                                // The slot keeps this object, so SpriteHandler can reset it rather
                                // than allocate a new one.
                                sprite.finished = true;
                                // drop this object for recycle and ask the handler for a new sprite.
                                view.spriteHandler.sendEmptyMessage(0);
                            } else {
                                // velocity, fixed per sprite in -2..2, adds a constant drift on
                                // top of the flow push, only for sprites that are drawn.
                                sprite.x += sprite.velocity;

                                // invoke the sprite matrix, re-scale/rotate the sprite
                                sprite.matrix.postTranslate(sprite.x, sprite.y);
                                // Rotation pivots on the sprite centre in unscaled coordinates.
                                // Scaling comes last, so position, size and rotation all scale
                                // together.
                                sprite.matrix.postRotate(sprite.angle, sprite.x + sprite.spriteWidth / 2, sprite.y + sprite.spriteHeight / 2);
                                sprite.matrix.postScale(sprite.scale, sprite.scale);

                                c.drawBitmap(sprite.bitmap, sprite.matrix, null);
                                // Clears the transforms so the next frame starts from identity
                                // instead of accumulating.
                                sprite.matrix.reset();
                            }
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                // Logged, and a DrawErrorToast is posted to the view. Every other exception is
                // swallowed and the loop goes on.
                e.printStackTrace();

                // The drawing thread has no message loop, so the toast is shown from the UI thread.
                view.post(new DrawErrorToast(view));
            } catch (Exception ignored) {
            } finally {

                // Runs in finally, so a locked canvas is unlocked and posted even when drawing
                // throws.
                if (c != null)
                    holder.unlockCanvasAndPost(c);
            }

            // one frame every 20 milliseconds
            // 50fps
            try {
                // Drawing time adds to this sleep, so the real rate stays under the nominal one;
                // an interrupt is only logged and the loop continues.
                sleep(view.baseDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

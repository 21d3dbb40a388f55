/*
 * Drives the background scroll one pixel per step through the view's scrollOffset. Every 100 ms it
 * moves toward -scrollRange, pauses 3 s at that end, moves back toward 0, pauses 2 s and repeats.
 * Each step reschedules through the view's current scroll handler, and a step that finds running
 * false schedules nothing, which ends the loop.
 */
package ixlalia.zhangzhuan.view.flow;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
    private final InfoBackgroundView view;

    ScrollHandler(InfoBackgroundView view) {
        this.view = view;
    }

    public final void scheduleNext(long delayMillis) {
        // Removing pending steps first keeps a single step queued, so repeated calls from onLayout
        // and surfaceCreated do not speed the scroll up.
        removeMessages(0);

        sendMessageDelayed(obtainMessage(0), delayMillis);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!view.running)
            return;

        if (view.scrollForward) {
            view.scrollOffset -= 1;

            // Example: a range of 400 takes 400 steps, at least 40 s, before the 3 s pause.
            if (view.scrollOffset <= -view.scrollRange) {
                view.scrollForward = false;
                view.scheduleScroll(3000);
            } else {
                view.scheduleScroll(100);
            }
        } else {
            view.scrollOffset += 1;

            if (view.scrollOffset >= 0) {
                view.scrollForward = true;
                view.scheduleScroll(2000);
            } else {
                view.scheduleScroll(100);
            }
        }
    }
}

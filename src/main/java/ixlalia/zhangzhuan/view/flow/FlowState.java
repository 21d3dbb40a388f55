package ixlalia.zhangzhuan.view.flow;

import android.os.Handler;

/**
 * A sweep moving across the view that pushes sprites. With width 480: center 720, span 960.
 */
public final class FlowState {
    // basic width of the view
    private int width = 0;

    float startX = 0;
    float startY = 0;
    float center = 0;

    // the range of moving
    float span = 0;

    float speed = 0; // current speed

    // the position
    int position = 0;

    boolean forward = true;
    boolean paused = true;
    boolean stopped = false;

    Handler tickHandler = new FlowStateHandler(this);

    public FlowState(int width) {
        this.width = width;

        startX = width * 1.0f;
        startY = width * 1.0f;
        position = width;

        center = (startX / 2) + startY;
        span = startX + startY;

        // The first decision to start a sweep comes 2 s after construction.
        tickHandler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Only acts while paused. There is a 50% chance to start a sweep; otherwise it retries in 2 s.
     */
    final void nextMove() { // invoked handleMessage
        if (paused) {
            // to pause or not to pause(luck factor),
            // that's not a question.
            int pause = (int)(Math.random() * 2);
            if (pause == 0) {

                paused = false;
                int moveMode = (int)(Math.random() * 2);
                if (moveMode == 0) {
                    // move right to left
                    forward = true;
                    position = width;
                } else {
                    forward = false;
                    position = 0;
                }

                // 2 - 4
                speed = 2 + ((float)(Math.random() * 2));

            } else {
                tickHandler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    }

    public final void step() { // invoked DrawThread
        if (forward) {
            // position is an int, so the compound assignment truncates, e.g. 480 - 2.7 gives 477.
            position -= speed;
            // pause if it has gone over span
            int gone = -position;
            if (gone >= span) {
                paused = true;
                nextMove();
            }
        } else {
            position += speed;

            // The backward sweep ends once position reaches width + span, e.g. 480 + 960 = 1440.
            if (position >= width + span) {
                paused = true;
                nextMove();
            }
        }
    }

    public final int currentState() {
        // 0 = paused, 2 = moving right to left, 1 = moving left to right; sprites read this as
        // flowMode.
        return (paused) ? 0 : ((forward) ? 2 : 1);
    }
}

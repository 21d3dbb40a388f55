/*
 * A TextView that also draws its own marquee string at textX, textY, with the scrolling steps
 * driven by MarqueeHandler. Starting needs the view's width, so text set before the first layout
 * is held until onLayout. That first layout also fixes the vertical position once.
 */
package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import ixlalia.zhangzhuan.fragment.Refreshable;

public class MarqueeView extends TextView {
    String text = "";
    /**
     * Measured with the view's own paint when the text is set.
     */
    int textWidth;
    int textX;
    int textY;

    boolean laidOut = false;
    boolean paused = false;
    boolean pendingStart = false;

    Paint paint;
    Refreshable listener;
    MarqueeHandler scrollTask;

    public MarqueeView(Context context) {
        super(context);
        this.init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        this.scrollTask = new MarqueeHandler(this);
        this.paint = this.getPaint();
    }

    public final void pause() {
        this.paused = true;
    }

    public final void setMarqueeText(String content) {
        // A null string is ignored and the previous text keeps running.
        if (content != null) {
            this.text = content;
            this.textWidth = (int) this.paint.measureText(this.text);

            if (this.getWidth() == 0) {
                // 设置 View 大小后才能开始执行
                this.pendingStart = true;
            } else {
                // Starting at the view width places the text just past the right edge.
                this.textX = this.getWidth();
                this.scrollTask.scheduleNext();
            }
        }
    }

    public final void setListener(Refreshable listener) {
        this.listener = listener;
    }

    public final void resume() {
        this.paused = false;

        // Without a listener, resume only clears the pause flag.
        if (this.listener != null) {
            this.scrollTask.scheduleNext();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so any text set with setText is drawn as well.
        canvas.drawText(this.text, this.textX, this.textY, this.getPaint());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!this.laidOut) {

            // 设定文字竖直居中对齐
            this.textY = (int) ((this.getHeight() + this.paint.getTextSize()) / 2);
            this.laidOut = true;

            if (this.pendingStart) {
                this.pendingStart = false;
                this.textX = this.getWidth();
                this.scrollTask.scheduleNext();
            }
        }
    }
}

/*
 * A vertical index bar of 27 labels, "#" then A to Z, each given an equal slice of the view's
 * height. The touch position picks a label. When that label changes, the listener gets it and the
 * hint view shows it. A daemon Timer runs LetterHideTask every 500 ms; it is created on first use
 * and afterwards only reset. Release clears the highlight so the same label can be reported again
 * on the next touch.
 */
package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;

import ixlalia.zhangzhuan.R;

public class LetterListView extends View {
    String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z" };

    Paint paint = new Paint();
    /**
     * Created on the first selection and kept; later selections reset hideTask instead of
     * scheduling a new one.
     */
    Timer hideTimer;
    LetterHideTask hideTask;
    TextView hintView;

    Context context;
    StringListener letterListener;
    /**
     * -1 means no label is highlighted.
     */
    int selectedIndex = -1;

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LetterListView(Context context) {
        super(context);
        this.context = context;
    }

    public final void setHintView(TextView tv) {
        this.hintView = tv;
    }

    public final void setLetterListener(StringListener l) {
        this.letterListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = this.selectedIndex;
        // Example: height 540 gives 20 px per label, so y = 45 maps to 2.25, truncated to 2, which
        // is "B". Truncation toward zero also maps y less than one slice above the top to 0.
        int newIndex = (int) (y / this.getHeight() * this.letters.length);

        switch (action) {
            // Every action except UP, including DOWN and MOVE, lands here; repeated events on the
            // same label send nothing.
            default:
                if (oldIndex != newIndex && newIndex >= 0
                        && newIndex < this.letters.length) {
                    // 向外抛出按下事件
                    if (this.letterListener != null) {
                        this.letterListener.onString(this.letters[newIndex]);
                    }

                    // 触发弹出气泡事件
                    if (this.hintView != null) {
                        this.hintView.setText(this.letters[newIndex]);
                        this.hintView.setVisibility(View.VISIBLE);

                        if (this.hideTimer != null) {
                            // 如果已经创建延时隐藏的任务，重设任务
                            this.hideTask.reset();

                        } else {
                            // 否则创建定时任务，每 500ms 执行一次
                            this.hideTimer = new Timer(true);
                            this.hideTask = new LetterHideTask(this);
                            this.hideTimer.schedule(this.hideTask, 0, 500);
                        }
                    }
                    this.selectedIndex = newIndex;
                    this.invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                this.selectedIndex = -1;
                this.invalidate();
                break;
        }
        // Returning true from dispatchTouchEvent consumes every event without passing it to
        // onTouchEvent.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.getHeight();
        int width = this.getWidth();
        // Integer division can leave a few unused pixels at the bottom of the bar.
        int singleHeight = height / this.letters.length;

        for (int i = 0; i < this.letters.length; i++) {
            this.paint.setColor(Color.BLACK);
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            this.paint.setTextSize(this.getResources().getDimensionPixelSize(
                    R.dimen.size_small));
            this.paint.setAntiAlias(true);

            if (i == this.selectedIndex) {
                this.paint.setColor(Color.parseColor("#3399ff"));
                this.paint.setFakeBoldText(true);
            }

            float xPos = width / 2 - this.paint.measureText(this.letters[i])
                    / 2;
            // The baseline sits at the bottom of each slice; with 20 px slices they fall at 20,
            // 40, up to 540.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(this.letters[i], xPos, yPos, this.paint);
            // Reset clears the highlight color and fake bold, which is why every style is set
            // again at the start of each pass.
            this.paint.reset();
        }
    }
}

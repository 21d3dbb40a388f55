/*
 * Draws one pre-rendered bitmap at the view's top-left corner and turns taps into an index into
 * the paths array. The index comes from a grid of visibleCols by visibleRows cells and a row
 * stride. A touch counts as a tap only if the finger stays within 5 px of the press in raw screen
 * coordinates. On release, the paths and the chosen index go to the listener.
 */
package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ixlalia.zhangzhuan.R;

public class ImageGridView extends View {
    private final int columnCount = 5;
    /**
     * 图片列表要显示的图片 Path 数组
     */
    String[] paths;

    /**
     * 图片选中监听器
     */
    StringArrayListener imageListener;
    /**
     * 当前页第几页
     */
    int pageIndex = 0;

    /**
     * 需要显示的图片
     */
    Bitmap bitmap;

    /**
     * 底部按钮的间隙宽度
     */
    int spacing = 0;

    /**
     * Cells across and down that the view's width and height are divided into for hit testing.
     */
    int visibleCols = 0;
    int visibleRows = 0;

    /**
     * Index step from one row to the next in paths; it can differ from visibleCols.
     */
    int stride = 0;

    /**
     * 按下时的坐标，用于处理点击事件
     */
    private float downX = 0.0f;
    private float downY = 0.0f;
    private boolean isTapping = true;

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.spacing = this.getContext().getResources().getDimensionPixelOffset(R.dimen.face_padding);
    }

    /**
     * 设定当前绘制规则（固定显示 3 列）
     *
     * @param visibleRows
     *            显示的行数
     * @param columns
     *            每行的图片数据
     */
    public final void setGridSize(int visibleRows, int columns) {
        // The column count is fixed at 3 whatever is passed; columns only sets the stride.
        this.visibleCols = 3;
        this.visibleRows = visibleRows;
        this.stride = columns;
    }

    /**
     * 绘制当前图片列表
     *
     * @param bitmap
     */
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.invalidate();
    }

    public final void setImageListener(StringArrayListener itemListener) {
        this.imageListener = itemListener;
    }

    public final void setImagePaths(String[] paths) {
        // The old bitmap is recycled at once, so onDraw draws nothing until setBitmap supplies a
        // new one.
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        this.paths = paths;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return;
        }

        canvas.drawBitmap(this.bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.isTapping = true;
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - this.downX) >= 5.0f || Math.abs(event.getRawY() - this.downY) >= 5.0f) {
                    this.isTapping = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (this.isTapping) {
                    float clickX = event.getX();
                    float clickY = event.getY();

                    // 根据当前显示列表规则来获取当前点击点的位置
                    int x = (int) (clickX * this.visibleCols / this.getWidth());
                    int y = (int) (clickY * this.visibleRows / this.getHeight());

                    // 计算当前位置所在的图片
                    int index = x + y * this.stride;

                    // Indices past the end of the array are ignored; paths must be set before the
                    // first tap.
                    if (this.paths.length > index && this.imageListener != null) {
                        this.imageListener.onItemSelected(this.paths, index);
                    }
                }
                break;
        }
        return true;
    }

}

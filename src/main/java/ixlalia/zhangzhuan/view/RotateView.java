package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Light rays turning behind the red packet ranking podium. setup takes the size from the layout
 * params, startRotate starts RotateHandler, release stops it.
 */
public class RotateView extends View {
	boolean released = false;
	final Matrix matrix = new Matrix();
	int viewWidth = 0;
	int viewHeight = 0;
	final RectF rays = new RectF();
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RotateHandler handler;

	public RotateView(Context context) {
		super(context);
	}

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The rays reach the corners, so the turning never shows an empty corner. */
	public final void setup() {
		ViewGroup.LayoutParams params = getLayoutParams();
		viewWidth = params != null && params.width > 0 ? params.width : getResources().getDisplayMetrics().widthPixels;
		viewHeight = params != null && params.height > 0 ? params.height : viewWidth;
		float radius = (float) Math.hypot(viewWidth, viewHeight) / 2;
		rays.set(viewWidth / 2f - radius, viewHeight / 2f - radius, viewWidth / 2f + radius, viewHeight / 2f + radius);
		paint.setColor(0x40FFF3B0);
		matrix.reset();
		released = false;
	}

	public final void startRotate() {
		handler = new RotateHandler(this);
		handler.scheduleRotate();
	}

	public final void release() {
		released = true;
		if (handler != null)
			handler.removeMessages(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (released || rays.isEmpty())
			return;
		canvas.save();
		canvas.concat(matrix);
		// twelve rays of 15 degrees, 30 degrees apart
		for (int i = 0; i < 12; i++)
			canvas.drawArc(rays, i * 30, 15, true, paint);
		canvas.restore();
	}
}

/*
 * Animated red packet button. layoutBitmaps paints both bitmaps in code, sets their starting
 * matrices and creates a RedpacketAnimator that moves them. onMeasure sizes the view around the
 * bitmaps and onDraw draws them through the matrices. Attaching reschedules the animator and
 * detaching removes its messages. Until layoutBitmaps has run, the view measures by default and
 * draws nothing.
 */
package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Red packet button of the circle header: a red packet that wobbles (leftBitmap, leftMatrix) and
 * a gold coin that slides out beside it and back (rightMatrix), both moved by RedpacketAnimator.
 */
public class RedpacketView extends View {
	Bitmap leftBitmap, rightBitmap;
	final Matrix leftMatrix = new Matrix();
	final Matrix rightMatrix = new Matrix();
	/** Margin around the packet and the coin's slide distance; a multiple of 3, the animator's step. */
	int gap = 0;
	RedpacketAnimator animator;

	public RedpacketView(Context context) {
		super(context);
	}

	public RedpacketView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Draws the two bitmaps, places them and starts the animation. */
	public final void layoutBitmaps() {
		float density = getResources().getDisplayMetrics().density;
		// Three times at least one pixel keeps gap nonzero and a multiple of 3: at density 2,
		// round(4) = 4 gives 12 pixels.
		gap = 3 * Math.max(1, Math.round(2 * density));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		int packetWidth = Math.round(28 * density);
		int packetHeight = Math.round(36 * density);
		leftBitmap = Bitmap.createBitmap(packetWidth, packetHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(leftBitmap);
		paint.setColor(0xFFE53935);
		canvas.drawRoundRect(new RectF(0, 0, packetWidth, packetHeight), 4 * density, 4 * density, paint);
		paint.setColor(0xFFFFC107);
		canvas.drawCircle(packetWidth / 2f, packetHeight / 2f, packetWidth / 5f, paint);

		int coinSize = Math.round(16 * density);
		rightBitmap = Bitmap.createBitmap(coinSize, coinSize, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(rightBitmap);
		// The paint is still gold from the packet's circle, so the coin gets the same colour.
		canvas.drawCircle(coinSize / 2f, coinSize / 2f, coinSize / 2f, paint);

		leftMatrix.setTranslate(gap, gap);
		// The coin starts one gap right of the packet, centred on its height: at density 2 (gap
		// 12, packet 56 by 72, coin 32), x = 24 + 56 = 80 and y = 12 + (72 - 32) / 2 = 32.
		rightMatrix.setTranslate(2 * gap + packetWidth, gap + (packetHeight - coinSize) / 2);
		// On a repeat call the old animator's pending messages are removed before it is replaced.
		if (animator != null)
			animator.removeMessages(0);
		animator = new RedpacketAnimator(this, gap);
		animator.scheduleNext(30);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (leftBitmap == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Four gaps leave room around both bitmaps and for the coin's slide: at density 2 the view
		// wants 48 + 56 + 32 = 136 by 24 + 72 = 96.
		int width = 4 * gap + leftBitmap.getWidth() + rightBitmap.getWidth();
		int height = 2 * gap + leftBitmap.getHeight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (leftBitmap == null)
			return;
		canvas.drawBitmap(leftBitmap, leftMatrix, null);
		canvas.drawBitmap(rightBitmap, rightMatrix, null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (animator != null)
			animator.scheduleNext(30);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animator != null)
			animator.removeMessages(0);
		super.onDetachedFromWindow();
	}
}

/*
 * Draws a pie chart with an optional outer ring and lets a tap select a slice, which is pushed out
 * toward a chosen side and turned to face it. Values pass through updateTotal, which keeps total
 * at least the raw sum, and computeAngles, which adds a remainder slice and derives each slice's
 * start and sweep. The colour array is then filled or extended from the palette. A tap found in
 * onTouchEvent notifies the IndexCallback listeners and sets targetRotation. run, posted on the
 * Handler every 10 ms, steps rotation toward it and at the end folds the turn into startAngles,
 * setting rotation back to 0.
 */
package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PieChartView extends View implements Runnable {
	
	/**
	 * Default slice colours; fillDefaultLabels and extendLabels cycle through them in order when
	 * fewer colours than slices are given.
	 */
	private static final String[] colors = new String[]{"#6A5ACD", "#20B2AA", "#FFFF00", 
		"#00BFFF", "#CD5C5C", "#8B658B", "#CD853F", "#006400", "#FF4500",
		"#D8BFD8", "#4876FF", "#FF00FF", "#FF83FA", "#0000FF", 
		"#363636", "#FFDAB9", "#90EE90", "#8B008B", "#00BFFF", 
		"#FFFF00", "#00FF00", "#006400", "#00FFFF", 
		"#00FFFF", "#668B8B", "#000080", "#008B8B"};
	private String[] labels;//饼图各部分的颜色
	private float[] rawValues;//表示饼图各部分原始数值,数组rawValues的长度可以不同于labels数组，二者并不对应
	private float[] values;//这些数值最终分布在饼图的各部分上
	private float total;//总数值，不小于rawValues之和
	private float[] percentages;//values的百分比
	private float[] startAngles;//各部分绘制时开始角度
	private float[] sweepAngles;//各部分绘制时持续角度
	private float rotateSpeed = 1.7f;//每次旋转的角度步长
	private boolean rotateClockwise;
	/**
	 * rotation is the canvas turn in degrees applied by onDraw; targetRotation is the turn chosen
	 * by the last tap, within -180 to 180.
	 */
	private float rotation = 0, targetRotation = 0;
	/**
	 * True while an animated spin runs; taps are ignored and the selected slice is drawn flush
	 * meanwhile.
	 */
	private boolean spinning;
	private boolean animated = true;//动画
	private float radius;//扇形半径
	private float strokeWidth = 0;//饼图最外面的圆环宽度
	private int selectedIndex = -1;//选中
	private int offsetDirection = 0;//0：水平向右 1：垂直向下 2：水平向左 3：垂直向上 -1：不旋转
	private float separateDistance = 10;//扇形分开距离
	
	private Handler handler = new Handler();
	/**
	 * Holds IndexCallback instances, each told the index of a tapped slice.
	 */
	private List listeners = new LinkedList();
	private String strokeColor = "#000000";

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops pending spin steps once the view leaves the window; onAttachedToWindow resumes an
		// unfinished spin.
		handler.removeCallbacks(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(spinning) {
			handler.postDelayed(this, 10);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Ring and slices share one centre, separateDistance plus the full radius in from the
		// top-left, leaving room for the selected slice to be pushed out.
		float ringRadius = radius + strokeWidth;
		float center = separateDistance + ringRadius;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if(strokeWidth != 0) {
			paint.setStyle(android.graphics.Paint.Style.STROKE);
			paint.setColor(Color.parseColor(strokeColor));
			paint.setStrokeWidth(strokeWidth);
			canvas.drawCircle(center, center, ringRadius, paint);
		}
		// Before any values are set only the ring is drawn.
		if(startAngles == null || sweepAngles == null) {
			return;
		}
		// The bounding square spans 2 * (radius + strokeWidth) from inset, so slices reach the
		// ring's outer edge; e.g. radius 100, stroke 5 and separation 10 give the square 10..220
		// around centre 115.
		float mRadius = (2 * (radius + strokeWidth)) + separateDistance;//扇形外接矩形的右下坐标
		float inset = separateDistance;
		canvas.rotate(rotation, center, center);
		paint.setStrokeWidth(1);//画笔线的宽度
		RectF r = new RectF(inset, inset, mRadius, mRadius);
		for(int i = 0; i < sweepAngles.length; i++) {
			// Once no spin runs, the selected slice gets a rectangle stretched by separateDistance
			// toward offsetDirection, so it sticks out on that side; a direction outside 0 to 3
			// keeps the plain square.
			if(selectedIndex == i && !spinning) {
				switch(offsetDirection) {
				case 0:
					r = new RectF(inset, inset, mRadius 
												+ separateDistance, mRadius);
					break;
				case 1:
					r = new RectF(inset, inset, mRadius, 
												+ separateDistance + mRadius);
					break;
				case 2:
					r = new RectF(inset - separateDistance, inset, mRadius, mRadius);
					break;
				case 3:
					r = new RectF(inset, inset - separateDistance, 
							mRadius, mRadius);
					break;
				}
			} else
			{
				r = new RectF(inset, inset, mRadius, mRadius);
			}
			paint.setStyle(android.graphics.Paint.Style.FILL);
			// labels holds colour strings, one per slice, parsed on every draw.
			paint.setColor(Color.parseColor(labels[i]));
			canvas.drawArc(r, startAngles[i], sweepAngles[i], true, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Always a square of twice radius plus ring plus separation, ignoring the parent's limits;
		// e.g. the attribute constructor's defaults (radius 0, stroke 0, separation 10) give 20 by
		// 20.
		float widthHeight = 2 * (radius + strokeWidth + separateDistance);
		setMeasuredDimension((int) widthHeight, (int) widthHeight);
		Log.e("setMeasuredDimension", "widthHeight = "+widthHeight);
		Log.e("setMeasuredDimension", "radius = "+radius);
		Log.e("setMeasuredDimension", "separateDistence = "+separateDistance);
		Log.e("setMeasuredDimension", "strokeWidth = "+strokeWidth);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Taps during a spin are passed on untouched, so the spin is not retargeted.
		if(spinning) {
			return super.onTouchEvent(event);
		}
		if(values != null && values.length > 0) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				float x = event.getX();
				float y = event.getY();
				// The hit-test centre is the drawn one, separateDistance in from the edges as in onDraw.
				float x0 = separateDistance + radius + strokeWidth;
				float y0 = separateDistance + radius + strokeWidth;
				// Zero or below means the touch lies within the ring's outer edge.
				double distanceDelta = ((x - x0) * (x - x0)) + ((y - y0) * (y - y0)) - ((radius + strokeWidth) * (radius + strokeWidth));
				if(distanceDelta <= 0.0F) {
					float vx = x - x0;
					// Screen y grows downward, so vy is negated to get a counter-clockwise angle.
					// r is its sine, and the branches map it into 0..2π; e.g. a touch straight
					// below the centre gives vx 0, r -1 and angle 3π/2, which the next line turns
					// into a clockwise 90 degrees.
					float vy = -(y - y0);
					double r = vy / Math.sqrt((vx * vx) + (vy * vy));
					double angle;
					if(vx > 0.0F) {
						if(vy > 0.0F) {
							angle = Math.asin(r);
						}else {
							angle = (Math.PI*2) + Math.asin(r);
						}
					}else {
						angle = Math.PI - Math.asin(r);
					}
					float degreeAngle = (float) (360 - (angle * 180 / Math.PI) % 360);//触点相对圆心的顺时针角度
					int i = 0;
					int fallback = 0;
					// Looks for the slice whose start is at or below the touch and whose
					// successor's start is above it; e.g. starts 0, 108, 288 and a touch at 150
					// stop at i = 1. Only the last index sets fallback, which is used when nothing
					// matched, as a touch at 300 does, giving slice 2.
					for(; i < startAngles.length; i++) {
						if(i != startAngles.length - 1) {
							if(degreeAngle >= startAngles[i] &&
									degreeAngle < startAngles[i + 1]) {
								break;
							}
						}else if(degreeAngle > startAngles[startAngles.length - 1] &&
								degreeAngle < startAngles[0]) {
							fallback = values.length - 1;
						}else {
							//触点不在任何相邻开始角度之间，根据开始角度的排列顺序决定
							boolean ascending = true;
							float previous = startAngles[0];
							for(int k = 0; k < startAngles.length - 1; k++) {
								if(!(startAngles[k + 1] - previous > 0.0F)) {
									ascending = false;
									break;
								}
								previous = startAngles[k + 1];
							}
							// Strictly rising or strictly falling start angles give the last
							// slice.
							if(ascending) {
								fallback = values.length - 1;
							}else {
								boolean descending = true;
								previous = startAngles[0];
								for(int k = 0; k < startAngles.length - 1; k++) {
									if(!(startAngles[k + 1] - previous < 0.0F)) {
										descending = false;
										break;
									}
									previous = startAngles[k + 1];
								}
								if(descending) {
									fallback = values.length - 1;
								}else {
									//查找跨过360度的那一部分
									float first = startAngles[0];
									fallback = 0;
									for(int k = 0; k < startAngles.length - 1; k++) {
										if(!(startAngles[k + 1] - first > 0.0F)) {
											fallback = k;
											break;
										}
										first = startAngles[k];
									}
								}
							}
						}
					}
					if(i >= startAngles.length) {
						i = fallback;
					}
					if(values != null && i < values.length && i >= 0) {
						selectedIndex = i;
						float remainder;
						if(i == values.length - 1) {
							remainder = total - sumValues();
						} else
							remainder = 0.0F;
						double steps = Math.floor(Math.abs(targetRotation - rotation) / (animated ? rotateSpeed : 0.0F) * 10.0F);
						// Every listener hears the new index before any rotation starts.
						for(Iterator iterator = listeners.iterator(); iterator.hasNext(); ((IndexCallback)iterator.next()).onIndexChanged(i));
						if(offsetDirection != -1) {
							float start = startAngles[i];
							float sweep = sweepAngles[i];
							// Turns the pie so the slice middle faces offsetDirection. Each offset
							// is 360 minus that direction's clockwise angle, so target is the
							// middle measured from the direction, and rotateBy takes the shorter
							// way back. E.g. direction 1 (down, 90 degrees) with a slice spanning
							// 30..90: middle 60, target 330, rotateBy +30 moves the middle to 90.
							float middle = (sweep/2) + start;
							float offset;
							switch(offsetDirection) {
							case 0:
								offset = 0.0F;
								break;
							case 1:
								offset = 270F;
								break;
							case 2:
								offset = 180F;
								break;
							case 3:
								offset = 90F;
								break;
							default:
								offset = 0.0F;
								break;
							}
							float target = offset + middle;
							if(target >= 360F)
								target -= 360F;
							float rotateBy;
							if(target <= 180F)
								rotateBy = -target;
							else
								rotateBy = 360F - target;
							targetRotation = rotateBy;
							// Animated spins start from 0 and step by rotateSpeed. Without
							// animation rotation jumps straight to the target, and the first run
							// call ends at once and folds the turn into startAngles.
							if(animated) {
								rotation = 0.0F;
								if(targetRotation > 0.0F) {
									rotateClockwise = true;
								} else
								{
									rotateClockwise = false;
								}
								spinning = true;
							} else
							{
								rotation = targetRotation;
							}
							handler.postDelayed(this, 1);
						}
					}
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void run() {
		// Each step posts the next one before checking. Once the target is passed, that post is
		// removed, rotation returns to 0 and startAngles absorb the turn, so the next draw shows
		// the same positions without canvas rotation.
		if(rotateClockwise) {
			rotation += rotateSpeed;
			invalidate();
			handler.postDelayed(this, 10);
			if((rotation - targetRotation) >= 0) {
				rotation = 0;
				handler.removeCallbacks(this);
				shiftStartAngles(targetRotation);
				spinning = false;
			}
		}else {
			rotation -= rotateSpeed;
			invalidate();
			handler.postDelayed(this, 10);
			if((rotation - targetRotation) <= 0) {
				rotation = 0;
				handler.removeCallbacks(this);
				shiftStartAngles(targetRotation);
				spinning = false;
			}
		}
	}

	/**
	 * Wraps each shifted angle once into 0..360, e.g. 350 + 30 becomes 20; one wrap suffices since
	 * the shift lies between -180 and 180.
	 */
	private void shiftStartAngles(float v) {
		for(int i = 0; i < startAngles.length; i++)
		{
			float shifted = startAngles[i] + v;
			if(shifted < 0.0F)
				startAngles[i] = shifted + 360F;
			else
			if(shifted > 360F)
				startAngles[i] = shifted - 360F;
			else
				startAngles[i] = shifted;
		}

	}

	/**
	 * When total exceeds the raw sum, an extra slice holds the remainder. E.g. raw 30 and 50 with
	 * total 100 give values 30, 50, 20, sweeps 108, 180, 72 and starts 0, 108, 288. Starts always
	 * begin at 0 here, so turns from earlier taps are dropped.
	 */
	private void computeAngles() {
		if(rawValues != null && rawValues.length > 0) {
			if(total > sumValues())
			{
				values = new float[1 + rawValues.length];
				for(int i = 0; i < rawValues.length; i++) {
					values[i] = rawValues[i];
				}
				values[-1 + values.length] = total - sumValues();
			}else {
				values = new float[rawValues.length];
				values = rawValues;
			}
			percentages = new float[values.length];
			startAngles = new float[values.length];
			sweepAngles = new float[values.length];
			for(int i = 0; i < values.length; i++) {
				// Shares are of total, so with the remainder slice they add up to 1.
				percentages[i] = (float)((values[i] * 1.0D / total) * 1.0D);
			}
			float startAngle = 0.0F;
			for(int i=0;i<percentages.length;i++) {
				if(i==1) {
					startAngle = percentages[i-1]*360;
				}
				else if(i>1) {
					startAngle += percentages[i-1]*360;
				}
				startAngles[i] = startAngle;
				sweepAngles[i] = percentages[i]*360;
			}
		}
	}
	
	/**
	 * Fills only when no colours were given, sizing the array to the current values, remainder
	 * slice included, and repeating the palette as often as needed; e.g. one more slice than
	 * palette entries gives the last slice the first colour.
	 */
	private void fillDefaultLabels() {
		if(values == null || values.length <= 0 || labels != null) {
			return;
		}
		labels = new String[values.length];
		if(labels.length > colors.length) {
			int i = labels.length/colors.length;
			int j = labels.length%colors.length;
			for(int i1 = 0; i1 < i; i1++) 
				System.arraycopy(colors, 0, labels, i1*colors.length, colors.length);
			if(j > 0)
				System.arraycopy(colors, 0, labels, i*colors.length, j);
		} else {
			System.arraycopy(colors, 0, labels, 0, labels.length);
		}
	}
	
	/**
	 * Keeps the given colours and appends palette colours, from the first onward, for the extra
	 * slices.
	 */
	private void extendLabels() {
		if(values == null || values.length <= labels.length) {
			return;
		}
		String[] oldLabels = labels;
		int k = values.length - labels.length;
		labels = new String[values.length];
		System.arraycopy(oldLabels, 0, labels, 0, oldLabels.length);
		if(k > colors.length) {
			int l = k/colors.length;
			int i1 = k%colors.length;
			for(int j1 = 0; j1 < l; j1++)
				System.arraycopy(colors, 0, labels, oldLabels.length + j1*colors.length, colors.length);
			if(i1 > 0)
				System.arraycopy(colors, 0, labels, oldLabels.length + l*colors.length, i1);
		} else
		{
			System.arraycopy(colors, 0, labels, oldLabels.length, k);
		}
	}
	
	private float sumValues() {
		float acc = 0;
		if(rawValues != null && rawValues.length > 0) {
			float source[] = rawValues;
			int i = source.length;
			for(int j = 0; j < i;j++) {
				float value = source[j];
				acc+=value;
			}
		}
		return acc;
	}
	
	/**
	 * total only grows here, up to the raw sum.
	 */
	private void updateTotal() {
		float mSumValues = sumValues();
		if(total<mSumValues) {
			total = mSumValues;
		}
	}
	
	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		invalidate();
	}
	
	/**
	 * Values are handled before colours because default and extended colour arrays are sized from
	 * them. A negative radius becomes 100, a negative strokeWidth leaves 0, a negative separation
	 * becomes 10, and the rotation speed is clamped to 0.5..10.
	 */
	public PieChartView(Context context, String labels[], float values[], float total, 
			int radius, int strokeWidth, String strokeColor, int offsetDirection, 
			float separateDistance, float rotateSpeed) {
		super(context);
		this.offsetDirection = offsetDirection;
		if(values != null && values.length > 0) {
			rawValues = values;
			this.total = total;
			updateTotal();
			computeAngles();
		}
		if(radius < 0) {
			this.radius = 100F;
		}else {
			this.radius = radius;
		}
		if(strokeWidth >= 0) {
			this.strokeWidth = strokeWidth;
		}
		this.strokeColor = strokeColor;
		if(labels == null) {
			fillDefaultLabels();
		}
		else if(labels.length < values.length){
			this.labels = labels;
			extendLabels();
		}else {
			this.labels = labels;
		}
		if(separateDistance < 0) {
			this.separateDistance = 10F;
		}else {
			this.separateDistance = separateDistance;
		}
		float speed;
		if(rotateSpeed < 0.5F) {
			speed = 0.5F;
		}else {
			speed = rotateSpeed;
		}
		if(speed > 10F) {
			speed = 10F;
		}
		this.rotateSpeed = speed;
		invalidate();
	}

	/**
	 * Direction 0 pushes the selected slice to the right.
	 */
	public final void resetOffsetDirection() {
		offsetDirection = 0;
	}
	
	public final void setRotateSpeed(float rotateSpeed) {
		float f = 0.5F;
		if(rotateSpeed < 0.5F) {
			f = 0.5F;
		}else 
			f = rotateSpeed;
		if(f > 10F)
			f = 10F;
		this.rotateSpeed = f;
	}
	
	/**
	 * Recomputes the slices, then reapplies the current colours so they reach any added slices;
	 * total is raised as needed, never lowered.
	 */
	public final void setValues(float values[]) {
		if(values != null && values.length > 0) {
			rawValues = values;
			updateTotal();
			computeAngles();
			setLabels(labels);
		}
		invalidate();
	}
	
	/**
	 * Colours apply only once values exist, as their count sets the needed length.
	 */
	public final void setLabels(String labels[]) {
		if(values != null && values.length > 0) {
			if(labels == null) {
				fillDefaultLabels();
			}else if(labels.length < values.length) {
				this.labels = labels;
				extendLabels();
			}else {
				this.labels = labels;
			}
		}
		invalidate();
	}
	
	public final void setRadius(int i) {
		if(i < 0) {
			radius = 100F;
		}else {
			radius = i;
		}
		// The measured size follows the radius.
		requestLayout();
		invalidate();
	}
	
	public final void addListener(IndexCallback callback) {
		listeners.add(callback);
	}

	/**
	 * separateDistance is part of the measured size, hence the new layout.
	 */
	public final void expandSeparation() {
		separateDistance = 25F;
		requestLayout();
		invalidate();
	}
	
	public final void setStrokeWidth(int i) {
		if(i >= 0) {
			strokeWidth = i;
		}
		requestLayout();
		invalidate();
	}
	
	/**
	 * Raised to at least the raw sum; slice angles stay as they are until values are set again.
	 */
	public final void setTotal(int i) {
		total = i;
		updateTotal();
		invalidate();
	}

}

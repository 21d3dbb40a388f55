/*
 * Image view with matrix zoom and pan. ImageTouchListener, ImageScaleListener and
 * ImageGestureListener all edit its shared matrix, currentScale and touchMode directly. On
 * measure, an unzoomed image is fitted inside the view and centred, and the fitted size is kept as
 * contentWidth and contentHeight, which all scale and pan maths multiply by currentScale.
 * fixTranslation re-clamps the pan after each change.
 */
package mivarel.cjx.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
	Context context;
	Matrix matrix;
	ScaleGestureDetector scaleDetector;
	GestureDetector gestureDetector;
	public TouchImageView(Context context){
		super(context);
		init(context);
	}
	public TouchImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		super.setClickable(true);
		this.context = context;
		scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
		gestureDetector = new GestureDetector(getContext(), new ImageGestureListener(this));
		matrix = new Matrix();
		matrixValues = new float[9];
		setImageMatrix(matrix);
		// MATRIX scale type makes the view draw through matrix, which the listeners edit.
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new ImageTouchListener(this));
	}
	/**
	 * touchMode: 0 idle, 1 single-finger drag, 2 pinch; set by the touch and scale listeners.
	 */
	int touchMode = 0;
	PointF lastTouch = new PointF();
	PointF startTouch = new PointF();
	
	
	float currentScale = 1.0f;
	final float minScale = 1.0f;
	/**
	 * Scales are relative to the fitted size: 1 is the fit, 2 is double.
	 */
	float maxScale = 2.0f;
	int prevWidth, prevHeight;
	int viewWidth, viewHeight;
	protected float contentWidth, contentHeight;
	/**
	 * Scratch copy of the matrix; index 2 is the x translation and index 5 the y translation,
	 * refreshed by fixTranslation and by double taps, and read by canPanTowards.
	 */
	float[] matrixValues;
	
	/**
	 * Reads the current translation and shifts it back into bounds: larger scaled content may not
	 * leave a gap at either edge, and smaller content stays inside the view.
	 */
	final void fixTranslation(){
		matrix.getValues(matrixValues);
		float transx = matrixValues[2];
		float transy = matrixValues[5];
		float fixX = clampOffset(transx, viewWidth, contentWidth * currentScale);
		float fixY = clampOffset(transy, viewHeight, contentHeight * currentScale);
		matrix.postTranslate(fixX, fixY);
	}
	/**
	 * Whether a drag with sign f can still move the image: false for zero delta or at fit scale; a
	 * positive delta needs the left edge off-screen, a negative one needs the right edge
	 * off-screen. Uses matrixValues from the last refresh.
	 */
	public final boolean canPanTowards(float f){
		boolean result = true;
		
		if(f == 0.0f || currentScale == minScale){
			result = false;
		}else if(f > 0.0f){
			if(!(matrixValues[2] < 0.0f)){
				result = false;
			}
		}else if(!(matrixValues[2] > viewWidth - contentWidth * currentScale)){
			result = false;
		}
		
		return result;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		if((prevHeight != viewWidth || prevHeight != viewHeight) && viewWidth != 0 && viewHeight != 0){
			prevHeight = viewHeight;
			prevWidth = viewWidth;
			// Only an unzoomed image is refitted; a zoomed one keeps its matrix and is just
			// re-clamped.
			if(currentScale == minScale){
				Drawable d = getDrawable();
				// With no drawable size to fit, the matrix is left as is.
				if(d == null || d.getIntrinsicWidth() == 0 || d.getIntrinsicHeight() == 0){
					return;
				}
				
				int w = d.getIntrinsicWidth();
				int h = d.getIntrinsicHeight();
				
				// Uniform fit scale; view 400x800 with drawable 800x400 gives min(0.5, 2) = 0.5, a
				// 400x200 image centred with transY 300.
				float scaleTimes = Math.min((float)viewWidth / (float)w, (float)viewHeight / (float)h);
				matrix.setScale(scaleTimes, scaleTimes);
				
				float finalHeight = h * scaleTimes;
				float finalWidth = w * scaleTimes;
				float transX = (viewWidth - finalWidth) / 2.0f;
				float transY = (viewHeight - finalHeight) / 2.0f;
				matrix.postTranslate(transX, transY);
				// Removing both margins leaves the fitted size, here 400 by 200.
				contentWidth = viewWidth - 2 * transX;
				contentHeight = viewHeight - 2 * transY;
				setImageMatrix(matrix);
			}
			fixTranslation();
		}
	}
	@Override
	public void setImageBitmap(Bitmap b){
		// A new bitmap drops any zoom and pan, and the next measure fits it again.
		currentScale = minScale;
		matrix.reset();
		prevWidth = prevHeight = 0;
		super.setImageBitmap(b);
	}
	/**
	 * Passes delta only when contentSize is larger than viewSize; smaller content does not move on
	 * that axis.
	 */
	static float getScrollableDelta(float delta, float viewSize, float contentSize){
		float result;
		if(contentSize <= viewSize){
			result = 0;
		}else {
			result = delta;
		}
		return result;

	}
	/**
	 * Returns the shift that brings offset into [viewSize-contentSize, 0] when contentSize is larger
	 * than viewSize, else into [0, viewSize-contentSize]. For example, view 400, content 600, offset
	 * 50 gives -50.
	 */
	private static float clampOffset(float offset, float viewSize, float contentSize){
		float shift = 0.0f;
		float max;
		float min;
		// Content smaller than the view may sit anywhere inside it, from offset 0 to viewSize
		// minus contentSize.
		if(contentSize <= viewSize){
			max = viewSize - contentSize;
			min = 0.0f;
		}else{
			min = viewSize - contentSize;
			shift = max = 0.0f;
		}
		
		if(offset < min){
			shift = -offset + min;
		}else if(offset > max){
			shift = -offset + max;
		}
		
		return shift;
	}
}

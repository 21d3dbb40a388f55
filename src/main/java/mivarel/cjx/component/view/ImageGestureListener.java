/*
 * Tap handling for TouchImageView: a double tap toggles between minimum and maximum zoom, centring
 * the content, and a confirmed single tap finishes the hosting Activity.
 */
package mivarel.cjx.component.view;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener{
	final TouchImageView image;
	
	ImageGestureListener(TouchImageView image){
		this.image = image;
	}
	public final boolean onDoubleTap(MotionEvent e){
		float originScale = image.currentScale;
		float realScale;
		
		if(image.currentScale == image.minScale){
			image.currentScale = image.maxScale;
			// Ratio from the old scale to the target, since postScale multiplies onto the current
			// matrix; for example 1 to 2 gives 2.
			realScale = image.maxScale / originScale;
		}else {
			image.currentScale = image.minScale;
			realScale = image.minScale / originScale;
		}
		
		image.matrix.postScale(realScale, realScale, image.viewWidth / 2, image.viewHeight / 2);
		image.matrix.getValues(image.matrixValues);
		// Shifts the matrix so its x translation becomes (viewWidth minus scaled width) / 2; view
		// 400 with content 400 at scale 2 ends at -200.
		float realX = -image.matrixValues[2] + (image.viewWidth - image.contentWidth * image.currentScale) / 2f;
		float realY = -image.matrixValues[5] + (image.viewHeight - image.contentHeight * image.currentScale) / 2f;
		image.matrix.postTranslate(realX, realY);

		return false;
	}
	
	public final boolean onSingleTapConfirmed(MotionEvent e){
		((Activity)image.getContext()).finish();
		return super.onSingleTapConfirmed(e);
	}
}

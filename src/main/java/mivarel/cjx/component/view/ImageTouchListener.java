/*
 * Touch handler for TouchImageView that feeds every event to its scale and gesture detectors
 * first, then pans the shared matrix on single-finger drags. touchMode records the gesture: 1
 * after a press, 2 once a pinch starts, 0 after release. Each event ends by applying the matrix to
 * the view and redrawing it.
 */
package mivarel.cjx.component.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener implements View.OnTouchListener{
	final TouchImageView image;
	
	ImageTouchListener(TouchImageView image){
		this.image = image;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		image.scaleDetector.onTouchEvent(event);
        image.gestureDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());
        
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // startTouch keeps the press position for the tap test on release; lastTouch
                // follows the finger between moves.
                image.lastTouch.set(curr);
                image.startTouch.set(image.lastTouch);
                image.touchMode = 1;
                break;

            case MotionEvent.ACTION_MOVE:
            	if(image.touchMode == 1){
	            		float deltaX = curr.x - image.lastTouch.x;
		                float deltaY = curr.y - image.lastTouch.y;
		                
		                // An axis where the scaled content fits inside the view gets no movement.
		                float fixX = TouchImageView.getScrollableDelta(deltaX, image.viewWidth, image.contentWidth * image.currentScale);
		                float fixY = TouchImageView.getScrollableDelta(deltaY, image.viewHeight, image.contentHeight * image.currentScale);
		                image.matrix.postTranslate(fixX, fixY);
		                image.fixTranslation();

		                image.lastTouch.set(curr.x, curr.y);
		                
		                // The parent, such as a pager, may take the drag only once the image
		                // cannot move further in that direction.
		                if(image.canPanTowards(deltaX)){
		                	image.getParent().requestDisallowInterceptTouchEvent(true);
		                }
            	}
                break;
            case MotionEvent.ACTION_UP:
                image.touchMode = 0;
                int xDiff = (int)Math.abs(curr.x - image.startTouch.x);
                int yDiff = (int)Math.abs(curr.y - image.startTouch.y);
                // A movement under 3 pixels on both axes counts as a click.
                if (xDiff < 3 && yDiff < 3)
                    image.performClick();
                break;

            // Lifting one finger of a pinch stops panning until the next press sets mode 1 again.
            case MotionEvent.ACTION_POINTER_UP:
                image.touchMode = 0;
                break;
        }

        image.setImageMatrix(image.matrix);

        // perform the invalidate to the touch image view
        image.invalidate();
        return true; // indicate event was handled
	}

}

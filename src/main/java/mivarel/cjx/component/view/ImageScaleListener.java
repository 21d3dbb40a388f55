/*
 * Pinch zoom for TouchImageView that keeps currentScale within [minScale, maxScale] and re-clamps
 * the pan afterwards. Scale begin sets touch mode 2 so drag events stop panning.
 */
package mivarel.cjx.component.view;

import android.view.ScaleGestureDetector;

final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
	final TouchImageView image;
	
	ImageScaleListener(TouchImageView image){
		this.image = image;
	}
	
	@Override
    public final boolean onScale(ScaleGestureDetector detector)
    {
        float scaleFactor = detector.getScaleFactor();
        float originScale = image.currentScale;
        image.currentScale *= scaleFactor;
        if (image.currentScale > image.maxScale) 
        {
        	image.currentScale = image.maxScale;
            // The factor is recomputed so the matrix lands exactly on the limit; for example scale
            // 1.8 with factor 1.5 clamps to 2 using factor 2/1.8.
            scaleFactor = image.maxScale / originScale;
        } 
        else if (image.currentScale < image.minScale)
        {
        	image.currentScale = image.minScale;
            scaleFactor = image.minScale / originScale;
        }
        
        // While either side of the scaled content still fits the view, zoom around the view
        // centre; otherwise zoom around the pinch focus.
        if (image.contentWidth * image.currentScale <= image.viewWidth || image.contentHeight * image.currentScale <= image.viewHeight)
            image.matrix.postScale(scaleFactor, scaleFactor, image.viewWidth / 2, image.viewHeight / 2);
        else
            image.matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        
        image.fixTranslation();
        return true; // indicate event was handled
    }
	
	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector){
		image.touchMode = 2;
		return true;
	}
}

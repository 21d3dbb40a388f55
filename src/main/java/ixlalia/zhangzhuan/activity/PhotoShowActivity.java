/*
 * Shows one photo full screen from the "photo" URL extra. ImageLoader2 loads it into a
 * TouchImageView, with the progress bar attached as its placeholder tag. dispatchTouchEvent times
 * each press, and a quick tap closes the activity.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import ixlalia.zhangzhuan.R;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.view.TouchImageView;

public class PhotoShowActivity extends Activity {
	private ProgressBar progressBar;
	private TouchImageView photoView;
	//点击识别
	private long touchDownTime;
	private String photoUrl;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			// The activity finishes only if less than 100 ms passes between down and up. Longer
			// presses, drags and pinches keep it open, and every event still goes to super so the
			// image view receives the gestures.
			if (System.currentTimeMillis() - touchDownTime < 100)
				finish();
			break;
		}
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_show);
		
		photoUrl = getIntent().getStringExtra("photo");
		photoView = (TouchImageView) findViewById(R.id.photo);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		// With no URL nothing is loaded, and the progress bar is hidden so it does not spin with
		// no end.
		if (photoUrl == null)
			progressBar.setVisibility(View.GONE);
		else {
			photoView.setTag(ImageLoader2.urlTag, photoUrl);
			photoView.setTag(ImageLoader2.placeholderTag, progressBar);
			ImageLoader2.getInstance().load(PhotoShowActivity.this, photoView, photoUrl);
		} 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader2.getInstance();
		// Recycles the image held by photoView before the reference is dropped.
		ImageLoader2.recycleImage(photoView, null);
		photoView = null;
		progressBar = null;
		System.gc();
	}
}

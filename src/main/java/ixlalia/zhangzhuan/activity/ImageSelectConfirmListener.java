/*
 * Returns the selected image paths to the caller as the "photo" string-list extra with RESULT_OK,
 * then finishes.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * 图像选择确定的监听器
 * 
 * @name ImageSelectConfirmListener
 */
final class ImageSelectConfirmListener implements View.OnClickListener {
	final ImageSelectActivity activity;

	ImageSelectConfirmListener(ImageSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ArrayList paths = activity.thumbnailAdapter.getSelected();
		// With nothing selected, the click does nothing and the screen stays open.
		if (paths.size() != 0) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("photo", paths);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}

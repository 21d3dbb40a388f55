/*
 * Opens ImagesActivity from the detail screen. It passes the full array of image ids under the
 * photo extra and the selected position under the status extra.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;

import ixlalia.zhangzhuan.view.StringArrayListener;

final class ImageOpenListener implements StringArrayListener {
	final CircleDetailActivity activity;
	
	ImageOpenListener(CircleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemSelected(String[] ids, int position) {
		Intent intent = new Intent(activity, ImagesActivity.class);
		intent.putExtra("photo", ids);
		intent.putExtra("status", position);
		activity.startActivity(intent);
	}
}

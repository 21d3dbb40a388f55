/*
 * Click listener that calls thumbnailAdapter.onItemClicked with null in place of a clicked item.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

/**
 * 图片选择重置的监听器
 * 
 * @name ImageSelectResetListener
 */
final class ImageSelectResetListener implements View.OnClickListener {
	final ImageSelectActivity activity;

	ImageSelectResetListener(ImageSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.thumbnailAdapter.onItemClicked(null);
	}
}

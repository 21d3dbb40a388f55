/*
 * Click listener that finishes ImageSelectActivity without setting a result here.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

/**
 * 图像选择关闭的监听器
 * 
 * @name ImageSelectCloseListener
 */
final class ImageSelectCloseListener implements View.OnClickListener {
	final ImageSelectActivity activity;

	ImageSelectCloseListener(ImageSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

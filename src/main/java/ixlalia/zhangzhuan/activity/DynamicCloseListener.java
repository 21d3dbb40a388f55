/*
 * Click listener that closes DynamicActivity by finishing it; it does nothing else.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

/**
 * 圈子关闭的按钮监听器
 * 
 * @name DynamicCloseListener
 */
final class DynamicCloseListener implements View.OnClickListener {
	final DynamicActivity activity;

	DynamicCloseListener(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

/*
 * Click listener that closes CityActivity by finishing it, without setting any result here.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

/**
 * 城市的关闭的监听器
 * 
 * @name CityCloseListener
 */
final class CityCloseListener implements View.OnClickListener {
	final CityActivity activity;

	CityCloseListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

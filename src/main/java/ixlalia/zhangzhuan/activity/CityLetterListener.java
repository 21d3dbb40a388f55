/*
 * Scrolls the city list to the first city whose key starts with the first character of the picked
 * letter string.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.view.StringListener;

/**
 * 城市字母的监听器接口的实现类
 * 
 * @name CityLetterListener
 */
final class CityLetterListener implements StringListener {
	final CityActivity activity;

	CityLetterListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onString(String value) {
		int position = activity.adapter.getPositionForSection(value.charAt(0));
		// -1 means no key starts with that letter, so the list stays where it is.
		if (position != -1) {
			activity.cityList.setSelection(position);
		}
	}
}

package ixlalia.zhangzhuan.view.wheel;

import android.widget.NumberPicker;

/**
 * A new year or month changes the number of days on the day wheel.
 */
final class DayRangeListener implements NumberPicker.OnValueChangeListener {
	final WheelLayout layout;

	DayRangeListener(WheelLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
		layout.updateDays();
	}
}

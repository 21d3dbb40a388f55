package ixlalia.zhangzhuan.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker: one wheel each for year, month, day, hour and minute, starting at the
 * current date and time. The day wheel follows the length of the chosen month.
 */
public class WheelLayout extends LinearLayout {
	NumberPicker yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;

	public WheelLayout(Context context) {
		super(context);
		init(context);
	}

	public WheelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		Calendar now = Calendar.getInstance();
		yearWheel = addWheel(context, 1900, 2100, now.get(Calendar.YEAR));
		monthWheel = addWheel(context, 1, 12, now.get(Calendar.MONTH) + 1);
		dayWheel = addWheel(context, 1, 31, now.get(Calendar.DAY_OF_MONTH));
		hourWheel = addWheel(context, 0, 23, now.get(Calendar.HOUR_OF_DAY));
		minuteWheel = addWheel(context, 0, 59, now.get(Calendar.MINUTE));
		DayRangeListener dayRange = new DayRangeListener(this);
		yearWheel.setOnValueChangedListener(dayRange);
		monthWheel.setOnValueChangedListener(dayRange);
		updateDays();
	}

	private NumberPicker addWheel(Context context, int min, int max, int value) {
		NumberPicker wheel = new NumberPicker(context);
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		wheel.setValue(value);
		wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		addView(wheel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/** month counts from 1; withTime shows the hour and minute wheels. */
	public void setDate(int year, int month, int day, boolean withTime) {
		yearWheel.setValue(year);
		monthWheel.setValue(month);
		updateDays();
		dayWheel.setValue(Math.min(day, dayWheel.getMaxValue()));
		hourWheel.setVisibility(withTime ? View.VISIBLE : View.GONE);
		minuteWheel.setVisibility(withTime ? View.VISIBLE : View.GONE);
	}

	public void setTime(int hour, int minute) {
		hourWheel.setValue(hour);
		minuteWheel.setValue(minute);
	}

	/** "yyyy-MM-dd" */
	public String getDate() {
		return String.format(Locale.US, "%d-%02d-%02d", yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
	}

	/** "yyyy-MM-dd HH:mm" */
	public String getDateTime() {
		return getDate() + String.format(Locale.US, " %02d:%02d", hourWheel.getValue(), minuteWheel.getValue());
	}

	/** Limits the day wheel to the days of the chosen month; a day past the end moves to the last. */
	void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
		dayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}

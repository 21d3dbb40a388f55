/*
 * Stores the picked date as a year-month-day string in the tag of the activity's pickedView, then
 * opens the time picker.
 */
package ixlalia.zhangzhuan.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final ActionPostActivity activity;

    DatePickerListener(ActionPostActivity actionPostActivity) {
        this.activity = actionPostActivity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The dialog's month is zero-based and nothing is zero-padded, so month 8 and day 7 are
        // stored with the ending -9-7.
        this.activity.pickedView.setTag(new StringBuilder(String.valueOf(year)).append("-").append(month + 1).append("-").append(day).toString());
        ActionPostActivity.showTimePicker(this.activity);
    }
}

/*
 * Writes the time chosen in a picker dialog into the activity's picked text view, after that
 * view's tag text.
 */
package ixlalia.zhangzhuan.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class ActionPostTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  final ActionPostActivity activity;

  ActionPostTimeSetListener(ActionPostActivity activity) {
    this.activity = activity;
  }

  public void onTimeSet(TimePicker v, int hour, int minute) {
    // The tag must be a String or the cast throws, and minutes are not zero-padded: hour 9, minute
    // 5 appends " 9:5".
    String cacheHint = new StringBuilder().append((String) activity.pickedView.getTag()).append(" ").append(hour).append(":").append(minute).toString();
    activity.pickedView.setText(cacheHint);
  }
}

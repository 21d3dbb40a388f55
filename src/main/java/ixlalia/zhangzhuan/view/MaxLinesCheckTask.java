/*
 * Runs an empty background step, then on the UI thread reads TextView's maximum line count and
 * sets disallowParentIntercept when the text area has more lines than that.
 */
package ixlalia.zhangzhuan.view;

import android.os.AsyncTask;
import android.widget.TextView;

import java.lang.reflect.Field;

final class MaxLinesCheckTask extends AsyncTask {
  final TextAreaView textArea;

  MaxLinesCheckTask(TextAreaView textArea) {
    this.textArea = textArea;
  }

  public final void start() {
    // An AsyncTask instance can execute only once, so start must not be called twice on the same
    // task.
    this.execute(new Integer[]{0});
  }
  
  @Override
  protected final Object doInBackground(Object... params) {
    return 1;
  }

  @Override
  protected final void onCancelled() {
    super.onCancelled();
  }

  @Override
  protected final void onPostExecute(Object result) {
    super.onPostExecute( (Integer) result);
    try {
      // TextView keeps its max line count in a private field
      Field field = TextView.class.getDeclaredField("mMaximum");
      field.setAccessible(true);
      int mMaximum = field.getInt(this.textArea);
      int lineCount = this.textArea.getLineCount();
      // True only when lines exceed the limit, e.g. 8 lines with a maximum of 5.
      this.textArea.disallowParentIntercept = lineCount > mMaximum;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

/*
 * Receives a span to insert; ChatInputListener treats null as a delete.
 */
package ixlalia.zhangzhuan.view;

import android.text.SpannableString;

public interface SpanInputListener {
  public void onSpan(SpannableString spanString);
}

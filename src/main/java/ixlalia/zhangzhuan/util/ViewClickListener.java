/*
 * Called by SpanMovementMethod when a press that began off any link is released.
 */
package ixlalia.zhangzhuan.util;

import android.view.View;

public interface ViewClickListener {

	void onViewClicked(View v);
}

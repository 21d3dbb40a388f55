/*
 * Forwards a tap on a signing row's agree button to the owning activity's confirmSigning, casting
 * the tapped view to TextView.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.TextView;

final class AgreeClickListener implements View.OnClickListener {
	AgreeClickListener(final SigningListAdapter listAdapter) {
		adapter = listAdapter;
	}
	
	@Override
	public final void onClick(final View v) {
		adapter.activity.confirmSigning((TextView) v);
	}
	
	final SigningListAdapter adapter;
}

/*
 * Opens InfoDetailActivity for the tapped visitor. The code of that row's model in the visitor
 * adapter is passed as the username extra.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class VisitorItemClickListener implements OnItemClickListener {
		/** activity */
	final VisitorsActivity activity;

	VisitorItemClickListener(VisitorsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, InfoDetailActivity.class);
		intent.putExtra("username", activity.visitorAdapter.getModel(position).getCode());
		activity.startActivity(intent);
	}
}

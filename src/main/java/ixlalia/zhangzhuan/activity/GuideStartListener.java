/*
 * Leaves the guide by starting MainActivity and finishing GuideActivity, so Back does not lead to
 * the guide again.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;

/**
 * 引导启动的监听器
 * 
 * @name GuideStartListener
 */
final class GuideStartListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideStartListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}

package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.fragment.CircleFragment;

final class MainLongClickListener implements View.OnLongClickListener {

	final MainActivity activity;
	
	MainLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		CircleFragment circleFragment;
		if (activity.currentFragment instanceof CircleFragment) {
			circleFragment = (CircleFragment) activity.currentFragment;
			circleFragment.openPublish(true);
			return true;
		}
		// Otherwise the long press is not consumed, so a click can still follow.
		return false;
	}
}

/*
 * Login callback for MainActivity that reloads the circle tab only when login fails, and skips the
 * reload if that tab's fragment was never created.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.fragment.CircleFragment;
import ixlalia.zhangzhuan.util.LoginCallback;

final class LoginStatusCallback implements LoginCallback {

	final MainActivity activity;
	
	LoginStatusCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean success, HashMap data, int requestCode) {
		if (!success) {
			// tabFragments is keyed by tab title strings, so the title resource selects the
			// fragment.
			CircleFragment circleFragment = (CircleFragment) activity.tabFragments.get(activity.getString(R.string.tab_circle));
			if (circleFragment != null)
				circleFragment.reload();
		}
	}
}

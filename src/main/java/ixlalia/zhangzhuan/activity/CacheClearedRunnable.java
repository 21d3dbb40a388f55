/*
 * Reports a finished cache clear on the UI thread: it dismisses the settings activity's loading
 * dialog if it is showing and toasts the cache-cleared message.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;

final class CacheClearedRunnable implements Runnable {
	CacheClearedRunnable(final CacheClearThread clearThread) {
		parent = clearThread;
	}
	
	@Override
	public final void run() {
		if (parent.activity.loadingDialog.isShowing()) {
			parent.activity.loadingDialog.dismiss();
		}
		Toast.makeText(parent.activity, parent.activity.getString(R.string.settings_cache_res), Toast.LENGTH_SHORT).show();
	}
	
	final CacheClearThread parent;
}

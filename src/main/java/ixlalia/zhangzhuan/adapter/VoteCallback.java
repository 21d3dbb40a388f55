/*
 * Login result callback that, on success, restarts the owning ListingAdapter's load for the stored
 * view with quantity -1; a failed login does nothing.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.View;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class VoteCallback implements LoginCallback {

	private final View view;

	VoteCallback(final VoteResultHandler handler, final View view) {
		this.handler = handler;
		this.view = view;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final void onResult(boolean result, HashMap map, int type) {
		if (result) {
			handler.thread.owner.startLoad(view, -1);
		}
	}

	final VoteResultHandler handler;

}

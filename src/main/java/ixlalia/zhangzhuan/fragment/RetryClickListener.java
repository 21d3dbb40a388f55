/*
 * Handles the empty-list refresh button by calling MainActivity.showHome; it does not start a new
 * AgreementLoader.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final AgreementFragment fragment;
	
	RetryClickListener(final AgreementFragment _fragment) {
		fragment = _fragment;
	}

	@Override
	public final void onClick(final View _view) {
		fragment.context.showHome();
	}
}

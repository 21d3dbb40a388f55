/*
 * Reloads the signing list once the login started for a count-2 response succeeds; a failed login
 * leaves the list as it is, and the account info and request code go unused.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class LoginResultCallback implements LoginCallback {
	final AgreementResultRunner runnable;
	
	LoginResultCallback(final AgreementResultRunner _runnable) {
		runnable = _runnable;
	}

	@Override
	public final void onResult(final boolean _loginSuccess, final HashMap _accountInfo,
			final int _requestCode) {
		if (_loginSuccess) {
			runnable.loader.fragment.ensureLoaded();
		}
	}
}

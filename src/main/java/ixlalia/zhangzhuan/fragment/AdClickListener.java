/*
 * Opens the link stored in a clicked view's tag under R.id.bottom in WebActivity, passed as the
 * "url" extra with the application token, after ApiClient.encryptParam, appended as a query
 * parameter.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.Intent;
import android.view.View;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.WebActivity;
import ixlalia.zhangzhuan.util.ApiClient;

final class AdClickListener implements View.OnClickListener {
	final LeftMenuFragment fragment;
	
	AdClickListener(final LeftMenuFragment _fragment) {
		fragment = _fragment;
	}

	@Override
	public final void onClick(final View _view) {
		final String link = (String) _view.getTag(R.id.bottom);
		// Views with no tag or an empty one do nothing.
		if (link != null && link.length() > 0) {
			final Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
			intent.putExtra("url", link + "?token=" + ApiClient.encryptParam(ModelApplication.token));
			fragment.startActivity(intent);
		}
	}
}

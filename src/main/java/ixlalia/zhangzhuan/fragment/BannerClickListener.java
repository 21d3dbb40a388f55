/*
 * Opens the link stored on a tapped ad view in WebActivity, with the app token, encrypted by
 * ApiClient, appended as a token query parameter.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.Intent;
import android.view.View;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.WebActivity;
import ixlalia.zhangzhuan.util.ApiClient;

final class BannerClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;
	
	BannerClickListener(final HomeFragment fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String url = (String) v.getTag(R.id.huodong_url);
		// The link comes from the huodong_url tag that HomeFragment.showAd sets; with a null or
		// empty tag the tap does nothing.
		if (url != null && url.length() > 0) {
			Intent intent = new Intent(homeFragment.activity, WebActivity.class);
			url += "?token=" + ApiClient.encryptParam(ModelApplication.token);
			intent.putExtra("url", url);
			homeFragment.startActivity(intent);
		}
	}
}

/*
 * Posts a text status, with optional coordinates, to the Weibo update endpoint through request
 * from WeiboBaseRequest. A static table maps post type constants to endpoint addresses and is
 * filled once when the class loads. postStatus looks up the POST_TYPE_EDIT entry in that table.
 */
package ixlalia.zhangzhuan.util;

import android.text.TextUtils;
import android.util.SparseArray;

public final class WeiboStatusPoster extends WeiboBaseRequest {
	private static final int				POST_TYPE_EDIT						= 1;
	private static final int				POST_TYPE_UPLOAD	= 2;
	private static final int				POST_TYPE_UPLOAD_URL			= 3;
	private static final SparseArray	urlByType =
																					new SparseArray();

	static {
		urlByType.put(POST_TYPE_EDIT, "https://api.weibo.com/2/statuses/update.json");
		urlByType.put(POST_TYPE_UPLOAD, "https://api.weibo.com/2/statuses/upload.json");
		urlByType.put(POST_TYPE_UPLOAD_URL, "https://api.weibo.com/2/statuses/upload_url_text.json");
	}

	public WeiboStatusPoster(com.sina.weibo.sdk.a.a accessTokenKeeper) {
		super(accessTokenKeeper);
	}

	public void postStatus(String status, String latitude, String longitude, com.sina.weibo.sdk.net.g listener) {
		com.sina.weibo.sdk.net.h params = new com.sina.weibo.sdk.net.h();
		params.a("status", status);
		// TextUtils.isEmpty treats null and empty alike, so blank coordinates are left out and
		// only status is always passed.
		if (!TextUtils.isEmpty(longitude)) {
			params.a("long", longitude);
		}
		if (!TextUtils.isEmpty(latitude)) {
			params.a("lat", latitude);
		}
		request((String) urlByType.get(POST_TYPE_EDIT), params, "POST",
						listener);
	}
}

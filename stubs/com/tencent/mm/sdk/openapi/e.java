// Stand-in for the old WeChat SDK's obfuscated IWXAPI ("e"), answering as an installed WeChat
// client would, with no network: a() = supported API level, a(String) = registerApp,
// a(j) = sendReq (records the request, then WeChat returns success to the app's
// wxapi.WXEntryActivity), a(Intent, f) = handleIntent (passes the response the intent carries).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class e {
	/** API level of the simulated client; timeline sharing needs 0x21020001 or more. */
	static final int SUPPORTED_API = 0x21020001;
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	/** The last request sent, for tests to inspect. */
	public static j lastRequest;

	private final Context context;
	private final String appId;

	e(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public int a() {
		return SUPPORTED_API;
	}

	public boolean a(String appId) {
		return appId != null && appId.equals(this.appId);
	}

	public boolean a(j req) {
		lastRequest = req;
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_ERR_CODE, 0);
		context.startActivity(intent);
		return true;
	}

	public boolean a(Intent intent, f handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		b resp = new b();
		resp.a = intent.getIntExtra(EXTRA_ERR_CODE, -1);
		handler.a(resp);
		return true;
	}
}

/*
 * Hands each launching or new intent, with this activity as the listener, to the shared
 * WeChatShare helper. When a result comes back through a, only code 0 shows a toast and sends the
 * app's share broadcast, and the activity finishes in every case.
 */
package ixlalia.zhangzhuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.b;
import com.tencent.mm.sdk.openapi.f;

import ixlalia.zhangzhuan.util.WeChatShare;

/**
 * 微信接口回调
 */
public class WXEntryActivity extends Activity implements f {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WeChatShare.getInstance(this).handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see this one rather than the
		// launching intent.
		setIntent(intent);

		WeChatShare.getInstance(this).handleIntent(intent, this);
	}

	@Override
	public final void a(b resp) {
		switch (resp.a) {
		case 0: // 成功
			Toast.makeText(this, "发送成功", Toast.LENGTH_LONG).show();
			sendBroadcast(new Intent("ixlalia.zhangzhuan.wxshare"));
			break;
		default:
			break;
		}
		finish();
	}

}

/*
 * Chrome client that passes the WebView's loading progress, 0 to 100, to WebActivity's progress
 * bar.
 */
package ixlalia.zhangzhuan.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient
{
	final WebActivity	activity;
	
	WebProgressClient(final WebActivity act)
	{
		activity = act;
	}
	
	@Override
	public final void onProgressChanged(final WebView view, final int newProgress)
	{
		activity.progressBar.setProgress(newProgress);
	}
}

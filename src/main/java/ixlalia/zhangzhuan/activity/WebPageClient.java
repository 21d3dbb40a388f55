/*
 * WebView client for WebActivity. It hides the progress bar when a page finishes and opens sms:
 * links in the device's messaging app instead of the WebView. It cancels the load on every SSL
 * error, and onPageStarted and onReceivedError only forward to the base class.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient
{
	final WebActivity	activity;
	
	WebPageClient(final WebActivity act)
	{
		activity = act;
	}
	
	@Override
	public final void onPageFinished(final WebView view, final String url)
	{

		// If automatic image loading is off when a page finishes, it is switched on here.
		if (!activity.webView.getSettings().getLoadsImagesAutomatically())
		{
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}
		
		activity.progressBar.setVisibility(View.GONE);
		
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description,
			final String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url)
	{
		boolean res;
		if(url.startsWith("sms:"))
		{
			final Intent sendIntent = new Intent( Intent.ACTION_VIEW );     
			// The number is the URL with the sms: prefix removed: "sms:12345" gives "12345".
			// replace removes every occurrence, not only the first.
			sendIntent.putExtra("address", url.replace("sms:","")); 
			sendIntent.setType( "vnd.android-dir/mms-sms" );
			activity.startActivity( sendIntent );
			// Returning true tells the WebView the URL was handled, so it does not load it itself.
			res = true;
		}
		else
		{
			res = super.shouldOverrideUrlLoading(view, url);
		}
		
		return res;
	}
	
	@Override
	public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error)  
	{
		// Cancelling stops the page that hit the certificate error from loading.
		handler.cancel();
	}
}

/*
 * Shows either a web address or an HTML string from the Intent in a WebView with JavaScript
 * enabled and caching turned off. A url extra takes priority; without one, the content extra is
 * loaded as HTML and the title switches to the content label. Progress, page and download events
 * go to helper classes that hold this activity. BACK moves back through the WebView history first
 * and leaves the activity only when there is no history left.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ixlalia.zhangzhuan.R;

public class WebActivity extends Activity {

	WebView webView;
	ProgressBar progressBar;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        
        View backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new WebFinishListener(this));
        
        webView = (WebView)findViewById(R.id.webview);
        webView.setDownloadListener(new WebDownloadListener(this));
        
        progressBar = (ProgressBar)findViewById(R.id.progress);
        webView.setVerticalScrollBarEnabled(false); 
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebProgressClient(this));
        webView.setWebViewClient(new WebPageClient(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);	//可以使用JAVASCRIPT
		webSettings.setPluginsEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

        String url = intent.getStringExtra("url");
        // With neither a url nor a content extra, nothing is loaded.
        if (url == null) {
        	String content = intent.getStringExtra("content");
        	if (content != null) {
        		TextView textView = (TextView)findViewById(R.id.title);
        		textView.setText(getString(R.string.show_content));
        		webView.loadData(content, "text/html", "UTF-8");
        	}
        } else {
        	String lower = url.toLowerCase();
        	if (!lower.startsWith("http://") && !lower.startsWith("https://"))
        		url = "http://" + url;
	        webView.loadUrl(url);
        }
    }
    
    protected void onDestroy(){
    	super.onDestroy();
    	webView.clearCache(true);
    	webView.clearHistory();
    	webView.clearFormData();
    	webView.destroy();
    	System.gc();
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) {
    		webView.goBack();
    		return true;
    	} else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
    		setResult(RESULT_OK);
    	}
    	return super.onKeyDown(keyCode, event);
    }

    @Override
	protected void onPause() {
		webView.pauseTimers();	//全局方法，用于终止一切程序中的JS脚本执行。
		super.onPause();
	}

	@Override
	public void onResume() {
		webView.resumeTimers();	//此方法作用和PAUSETIMERS相反。
		super.onResume();
	}
}

/*
 * Dialog offering four share targets. The constructor wires each button to onClick, builds the
 * share texts through setContent from the user's share code, and sizes the window to 80% of screen
 * width. onClick dispatches on the button id: two targets pass the app icon as PNG bytes to
 * shareHelper and differ only in the final flag, one opens the SMS composer with smsBody, and one
 * passes the app name and share text to clipboardHelper.
 */
package ixlalia.zhangzhuan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.util.WeChatShare;
import ixlalia.zhangzhuan.util.WeiboShare;

public final class ShareDialog extends Dialog implements View.OnClickListener {
	Context context;
	WeChatShare shareHelper;
	WeiboShare clipboardHelper;
	String shareText;
	String smsBody;
	
	public ShareDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		this.context = context;
		setContentView(R.layout.share_dialog);
		findViewById(R.id.share_timeline).setOnClickListener(this);
		findViewById(R.id.share_friendster).setOnClickListener(this);
		findViewById(R.id.share_sms).setOnClickListener(this);
		findViewById(R.id.share_clipboard).setOnClickListener(this);
		
		// When token is null, the share texts are built with no URL.
		this.setContent(ModelApplication.token == null ? "" : ModelApplication.userInfo.getShareCode());
		setCanceledOnTouchOutside(false);
		
		Window window = getWindow(); 
		WindowManager.LayoutParams params = window.getAttributes();
		// The context must be an Activity, since it is cast to reach the screen width; e.g. a 1080
		// px screen gives an 864 px wide dialog.
		params.width = (int) (0.8 * ((ModelApplication) ((Activity)context).getApplication()).getScreenWidth((Activity)context));
		window.setAttributes(params);
	}
	
	public final void setContent(String url) {
        // shareText is the share_to string followed directly by url; smsBody formats shareText
        // into sms_body, and the SMS preview text view shows it.
        shareText = this.getContext().getString(R.string.share_to) + url;
        smsBody = String.format(this.getContext().getString(R.string.sms_body), shareText);
        TextView textView = (TextView) this.findViewById(R.id.share_sms_text);
        textView.setText(smsBody);
	}
	
	@Override
	public final void dismiss() {
		// Guards on both dismiss and show let them be called repeatedly without acting twice.
		if (this.isShowing())
			super.dismiss();
	}
	
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_timeline:
			// Each helper is created on its first click and reused after that.
			if (this.shareHelper == null)
				this.shareHelper = WeChatShare.getInstance(this.context);
			
	        // The icon bitmap is decoded again on every click.
	        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon);
			this.shareHelper.share(this.context, this.getContext().getString(R.string.app_name), this.getContext().getString(R.string.wx_share_text), MediaUtils.toPngBytes(bitmap), this.shareText, true);
			break;
			
		case R.id.share_friendster:
			if (this.shareHelper == null)
				this.shareHelper = WeChatShare.getInstance(this.context);
			
	        Bitmap bitmap2 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon);
			this.shareHelper.share(this.context, this.getContext().getString(R.string.app_name), this.getContext().getString(R.string.wx_share_text), MediaUtils.toPngBytes(bitmap2), this.shareText, false);
			break;
			
		case R.id.share_sms:
			// An smsto: URI with no number opens the SMS composer with no recipient, prefilled
			// through the sms_body extra.
			Uri uri = Uri.parse("smsto:");
			Intent i = new Intent(Intent.ACTION_SENDTO, uri);
			i.putExtra("sms_body", this.smsBody);
			this.getContext().startActivity(i);
			break;
			
		case R.id.share_clipboard:
			if (this.clipboardHelper == null)
				this.clipboardHelper = WeiboShare.getInstance(this.context);
			String text = this.getContext().getString(R.string.app_name);
			this.clipboardHelper.share(text + " " + this.shareText);
			break;
		}
		// The dialog closes after every click, whatever the target.
		this.dismiss();
	}
	
	@Override
	public final void show() {
		if (!this.isShowing())
			super.show();
	}
}

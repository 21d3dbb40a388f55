package ixlalia.zhangzhuan.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The install button of the "WeChat not installed" dialog: opens WeChat's download page in the
 * browser and closes the dialog.
 */
final class InstallWeChatListener implements View.OnClickListener {
	final WeChatShare weChat;
	final Context context;

	InstallWeChatListener(WeChatShare weChat, Context context) {
		this.weChat = weChat;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.weChat.downloadUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
		this.weChat.installDialog.dismiss();
	}
}

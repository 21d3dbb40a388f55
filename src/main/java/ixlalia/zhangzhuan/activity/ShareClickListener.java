/*
 * Click handler that closes the confirm dialog and shares the app icon, a title, a description and
 * a link through WeChatShare. It sets the activity's mode to 1 first, so that WxShareReceiver can
 * later move mode to 2 and start the withdrawal.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.util.MediaUtils;
import ixlalia.zhangzhuan.util.WeChatShare;

final class ShareClickListener implements View.OnClickListener
{
	final WithDrawsActivity activity;
	
	ShareClickListener(final WithDrawsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		activity.confirmDialog.dismiss();
		activity.mode = 1;
		// The icon is turned into PNG bytes for the share thumbnail.
		Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
		
		String suffix;
		// The suffix stays empty when ModelApplication.token is null. Otherwise it is appended to the
		// share link.
		if (ModelApplication.token == null)
		{
			suffix = "";
		}
		else
		{
			suffix = ModelApplication.userInfo.getShareCode();
		}
		
		String domain = activity.getString(R.string.wechat_url);
		// The share code follows the base URL with no separator, so wechat_url must end where the
		// code belongs.
		domain += suffix;
		
		WeChatShare.getInstance(activity).share(activity, activity.getString(R.string.wechat_share_title), 
				activity.getString(R.string.wechat_share_desc), MediaUtils.toPngBytes(icon), domain, true);
	}
	
}

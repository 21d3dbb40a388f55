/*
 * Receiver that starts the withdrawal when a WeChat share broadcast arrives, but only if
 * ShareClickListener has set mode to 1.
 */
package ixlalia.zhangzhuan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WxShareReceiver extends BroadcastReceiver 
{
	final WithDrawsActivity activity;
	
	WxShareReceiver(final WithDrawsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override  
	public final void onReceive(final Context context, final Intent intent) 
	{
		if (intent.getAction().equals("ixlalia.zhangzhuan.wxshare"))
		{
			if (activity.mode == 1)
			{
				// Setting mode to 2 before submitting means a repeated broadcast does not submit
				// the withdrawal again.
				activity.mode = 2;
				activity.submitWithdraw();
			}
		}
	}  
}

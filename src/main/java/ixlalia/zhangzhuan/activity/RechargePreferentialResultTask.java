/*
 * Passes the offer list to RechargeActivity on the UI thread, and shows a load-failure toast when
 * there was no response.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ItemDetail;
import ixlalia.zhangzhuan.model.MessageInfo;

/**
 * 加载优惠列表结果Runnable
 * 
 * 
 */
final class RechargePreferentialResultTask implements Runnable {
	final RechargePreferentialThread loader;
	private final MessageInfo response;
	private final List<ItemDetail> list;
	
	RechargePreferentialResultTask(RechargePreferentialThread loader, MessageInfo response, 
			List<ItemDetail> list) {
		this.loader = loader;
		this.response = response;
		this.list = list;
	}

	public void run() {
		if (response == null) {
			Toast.makeText(loader.activity, loader.activity.getString(R.string.load_fail),
					Toast.LENGTH_SHORT).show();
		} else {
			// A response without a list, because of a non-zero count or a failed parse, shows the
			// server title in a toast, and showList is still called with null.
			if (list == null) {
				Toast.makeText(loader.activity, response.getTitle(),
						Toast.LENGTH_SHORT).show();
			}
			RechargeActivity.showList(loader.activity, list);
		}
	}
}

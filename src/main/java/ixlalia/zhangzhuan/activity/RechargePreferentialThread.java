/*
 * Loads the offer list in the background. When the response count is 0 it parses the list and
 * fills each item's display text, then posts the result to the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ItemDetail;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

/**
 * 加载优惠列表
 * 
 *
 */
final class RechargePreferentialThread extends Thread {
	final RechargeActivity activity;
	RechargePreferentialThread(RechargeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		MessageInfo message = ApiClient.request("preferential.php");

		List<ItemDetail> list = null;
		if (message != null && message.getCount() == 0) {
			list = JsonParser.parseBeanInfoList(message.getContent());
			if(list != null) {
				for(ItemDetail item : list) {
					// The remark is formatted from the item's URL and image-URL fields, and the
					// tag from its content. RechargeListAdapter shows the remark as the row title
					// and the tag as the buy-button text.
					item.setRemark(String.format(activity.getString(R.string.payment_summary), item.getUrl(), item.getImageUrl()));
					item.setTag(String.format(activity.getString(R.string.pay_share), item.getContent()));
				}
			}
		}

		activity.runOnUiThread(new RechargePreferentialResultTask(this, message, list));
	}
}

/*
 * Background thread that submits the order number and cash amount. Only when the response count is
 * 0 does it post a payment form to the server's Alipay page. It then passes the response and the
 * returned HTML to RechargePayResultTask on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import mivarel.cjx.component.download.HttpHelper;

/**
 * 提交支付信息线程
 * 
 *
 */
final class RechargePayThread extends Thread {
	final RechargeActivity activity;
	private final String cashAmount;
	RechargePayThread(RechargeActivity activity, String cashAmount) {
		this.activity = activity;
		this.cashAmount = cashAmount;
	}

	public void run() {
		MessageInfo message = ApiClient.request("inspection.php?", 
				"id", activity.orderNo, "cash", cashAmount);

		String resultHtml = null;
			if (message != null && message.getCount() == 0) {
				// The form fields are added as alternating name/value pairs: the order number, the
				// subject string and the total fee.
				List<String> argList = new ArrayList<String>();
				argList.add("WIDout_trade_no");
				argList.add(activity.orderNo);
				argList.add("WIDsubject");
				argList.add(activity.getString(R.string.alipay_subject));
				argList.add("WIDtotal_fee");
				argList.add(cashAmount);
				// The base address can be overridden with the server.url system property.
				resultHtml = HttpHelper.postForm(System.getProperty("server.url", "http://203.0.113.10/model/germination/")
						+ "Alipayhtml/alipayapi.php", argList);
			}
		
		activity.runOnUiThread(new RechargePayResultTask(this, message, resultHtml));
	}
}

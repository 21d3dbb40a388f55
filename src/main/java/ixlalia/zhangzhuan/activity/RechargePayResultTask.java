/*
 * Handles a payment-submission result on the UI thread. It first dismisses the loading dialog,
 * then acts on the response. A null response shows a load-failure toast, count 2 starts a new
 * login, count 0 opens WebActivity with the returned form HTML, and any other count shows the
 * server's title in a toast.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

/**
 * 提交支付信息结果Runnable
 * 
 *
 */
final class RechargePayResultTask implements Runnable {
	final RechargePayThread loader;
	private final MessageInfo response;
	private final String resultHtml;
	
	RechargePayResultTask(RechargePayThread loader, MessageInfo response, String resultHtml) {
		this.loader = loader;
		this.response = response;
		this.resultHtml = resultHtml;
	}

	public void run() {
		if (loader.activity.loadingDialog != null && loader.activity.loadingDialog.isShowing()) {
			loader.activity.loadingDialog.dismiss();
		}
		if (response == null) {
			Toast.makeText(loader.activity, loader.activity.getString(R.string.load_fail),
					Toast.LENGTH_SHORT).show();
		} else if (response.getCount() == 2) {
			// 重新登录
			new LoginTask(null, loader.activity, -1, true, false).execute();
		} else if (response.getCount() == 0) {
			// If no HTML was obtained, nothing more happens. Request code 1 identifies the
			// WebActivity result when it comes back to the activity.
			if (resultHtml != null) {
				Intent intent = new Intent(loader.activity, WebActivity.class);
				intent.putExtra("content", resultHtml);
				loader.activity.startActivityForResult(intent, 1);
			}
		} else {
			Toast.makeText(loader.activity, response.getTitle(),
					Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Lists recharge options and starts payment for a chosen amount. onCreate starts a thread that
 * loads the options, and showList puts them into the list view. startRecharge shows a loading
 * dialog, stores a fresh order number in orderNo and starts the payment thread. A result with
 * request code 1 and RESULT_OK becomes a wallet broadcast so that balance screens can refresh.
 */
package ixlalia.zhangzhuan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.LoadingDialog;

/**
 * 充值
 * 
 */
public class RechargeActivity extends Activity implements OnClickListener {

	ListView listView;
	String orderNo;
	RechargeListAdapter listAdapter;
	LoadingDialog loadingDialog;

	/**
	 * 生成订单号并开始充值
	 */
	@SuppressLint("SimpleDateFormat")
	static void startRecharge(RechargeActivity activity, String amount) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity);
		}
		activity.loadingDialog.show();

		// 订单号：时间加随机数取前15位，再拼上标识和设备号
		String time = new SimpleDateFormat("MMddHHmmss").format(new Date());
		Random random = new Random();
		// Example: the 10-digit timestamp followed by the text of a random int is cut to its first
		// 15 characters. That keeps the timestamp plus the next five characters, which include the
		// sign if the number is negative. The marker and the device id are then appended.
		String temp = time + random.nextInt();
		activity.orderNo = temp.substring(0, 15)
				+ "ANDROID"
				+ ((TelephonyManager) activity
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();

		new RechargePayThread(activity, amount).start();
	}

	static void showList(RechargeActivity activity, List list) {
		activity.listAdapter = new RechargeListAdapter(activity, list);
		activity.listView.setAdapter(activity.listAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acticity_recharge);

		listView = (ListView) findViewById(R.id.list_view);

		findViewById(R.id.recharge_return).setOnClickListener(this);

		// 加载优惠类别
		new RechargePreferentialThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;

		if (listAdapter != null) {
			// Pending image loads of the visible rows are cancelled before the adapter is detached
			// and recycled.
			int count = listView.getChildCount();
			// 释放所有的单元项数据
			for (int i = 0; i < count; i++) {
				listAdapter.cancelImageLoad(listView.getChildAt(i));
			}

			listView.setAdapter(null);
			listView = null;
			// 释放适配器资源
			listAdapter.recycle();
			listAdapter = null;
		}

		// 清理内存
		System.gc();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_return:
			// 隐藏输入法界面
			View decorView = getWindow().peekDecorView();
			if (decorView != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
			}

			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 从充值界面返回的，必须通知余额刷新
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// 发送一个广播，余额界面进行刷新
				sendBroadcast(new Intent("ixlalia.zhangzhuan.wallet"));
			}
		}
	}
}

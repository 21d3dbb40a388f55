/*
 * Shows the budget passed in the "budget" extra and a list of recommended friends loaded by a
 * worker thread. loadRecommend runs on create and again when a child screen returns RESULT_OK with
 * request code 58. Each showList call replaces the adapter.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import ixlalia.zhangzhuan.R;

/**
 * 推荐好友
 * 
 */
public class RecommendActivity extends Activity {

	/**
	 * 获取推荐列表
	 */
	final void loadRecommend() {
		new RecommendLoadThread(this).start();
	}

	/**
	 * 显示推荐列表
	 */
	static void showList(RecommendActivity activity, List list) {
		((ListView) activity.findViewById(2131099976))
				.setAdapter(new RecommendListAdapter(activity, list));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recommend);

		findViewById(R.id.back).setOnClickListener(new RecommendBackListener(this));

		TextView moneyText = (TextView) findViewById(R.id.money);
		// 显示可用资金
		String canUseDou = getIntent().getStringExtra("budget");
		// Without the extra, the layout's own text stays.
		if (canUseDou != null) {
			moneyText.setText(canUseDou);
		}

		// 获取推荐列表
		loadRecommend();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 58:
			// 更新列表
			loadRecommend();
			break;
		}
	}
}

/*
 * Shows a user's journal list: onCreate reads the "username" extra and starts JournalLoadThread.
 * showJournals later builds a JournalAdapter from the loaded list and sets it on the list view, so
 * it has to run on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import ixlalia.zhangzhuan.R;

/***
 * 首页动态详情界面
 */
public class DynamicActivity extends Activity {
	/** 内部信息列表 */
	ListView listView;
	/** 数据适配器 */
	JournalAdapter adapter;
	/** 当前选中的项目 */
	int selectedIndex = -1;
	/** 启动本界面的INTENT */
	Intent launchIntent;
	/** 发表者名字 */
	String userName;

	/** 用加载到的数据建立适配器并显示 */
	static void showJournals(DynamicActivity activity, List list) {
		activity.adapter = new JournalAdapter(activity, activity, list);
		activity.listView.setAdapter(activity.adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_news_detail);
		Intent intent = getIntent();
		userName = intent.getStringExtra("username");
		findViewById(R.id.tv_detail_back).setOnClickListener(
				new DynamicCloseListener(this));
		listView = (ListView) findViewById(R.id.lv_detail);
		Thread loadThread = new JournalLoadThread(this);
		loadThread.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			// getChildCount covers only the rows on screen, so only their pending image loads are
			// cancelled.
			int count = listView.getChildCount();
			for (int i = 0; i < count; i++) {
				adapter.cancelImageLoad(listView.getChildAt(i));
			}
			adapter.release();
			adapter = null;
		}
		// Runs even when loading never finished and no adapter was set.
		listView.setAdapter(null);
		listView = null;
		launchIntent = null;
		System.gc();
	}

}

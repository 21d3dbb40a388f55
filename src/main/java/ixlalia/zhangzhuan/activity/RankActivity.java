/*
 * Shows a paged ranking list under a fixed entrepreneur column header. onCreate registers a
 * load-more listener on the list view and starts a worker thread for the first data. showRanks
 * creates the adapter on the first result and afterwards hands each new list to that adapter.
 * onDestroy recycles and detaches the adapter.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.RefreshListView;

/**
 * 排行榜
 *
 */
public class RankActivity extends Activity {

	final int pageSize = 10;
	int pageIndex = 0;
	boolean loading = false;

	RefreshListView listView;
	RankListAdapter rankAdapter;

	/**
	 * 加载一页的数据
	 * 
	 * @param page
	 */
	final void loadPage(int page) {
		new RankListThread(this, page).start();
	}

	/**
	 * 显示排行数据，首次创建适配器，之后更新数据
	 */
	static void showRanks(RankActivity activity, List list) {
		// The first result creates the adapter and attaches the item click listener. Later results
		// only pass new data to updateItems.
		if (activity.rankAdapter == null) {
			activity.rankAdapter = new RankListAdapter(activity, list);
			activity.listView.setAdapter(activity.rankAdapter);
			activity.listView.setOnItemClickListener(new RankItemClickListener(
					activity));
		} else {
			// The second argument is true whenever pageIndex is past the first page.
			activity.rankAdapter.updateItems(list, activity.pageIndex > 0);
		}
	}

	static void loadMore(RankActivity activity) {
		activity.loadPage(60);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rank);

		// 返回按钮
		findViewById(R.id.back).setOnClickListener(new RankBackClickListener(this));

		// 设置排行模式的列名
		TextView headerName = (TextView) findViewById(R.id.header_name);
		headerName.setText(R.string.rank_name_entrepreneur);

		listView = (RefreshListView) findViewById(R.id.list_view);

		// 分页监听器
		listView.setLoadMoreListener(new RankLoadMoreListener(this));

		loadPage(58);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 回收适配器
		if (rankAdapter != null) {
			rankAdapter.recycle();
			rankAdapter = null;
		}

		// This runs whether or not an adapter was created, and it must come before listView is
		// cleared.
		listView.setAdapter(null);
		listView = null;

		// 垃圾回收
		System.gc();
	}
}

/*
 * Shows a paged list of the hottest models in a RefreshListView. Pages are fetched on
 * SearchLoadThread, keyed by a subId, and onCreate shows the loading view and requests the first
 * page with 58. showList creates the adapter on the first result and passes later results to
 * setItems. pageOffset and isRefreshing are the paging state shared with that flow.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.RefreshListView;

public class ModelSearchActivity extends Activity {
	RefreshListView listView;
	SearchAdapter adapter;
	private final int pageSize = 10; 
	int pageOffset = 0;
	boolean isRefreshing = true;
	
	
	final void loadPage(int subId) {
		new SearchLoadThread(this, subId).start();
	}
	
	/**
	 * The adapter and item click listener are created once, on the first result. Later results go
	 * through setItems.
	 */
	void showList(List list) {
		if (adapter == null) {
			adapter = new SearchAdapter(this, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new SearchItemClickListener(this));
		} else adapter.setItems(list, pageOffset > 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.header_search);
		findViewById(R.id.search_back).setOnClickListener(new SearchBackClickListener(this));
		((TextView) findViewById(R.id.search_title)).setText(getString(R.string.hottest_models));
		
		listView = (RefreshListView) findViewById(R.id.model_search_list);
		listView.setLoadMoreListener(new SearchLoadMoreListener(this));
		
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		loadPage(58);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is null if no result ever arrived, and then there is nothing to recycle.
		// Otherwise each visible row is recycled before the adapter is detached and cleared.
		if (adapter != null) {
			for (int i = 0, count = listView.getChildCount(); i < count; i ++)
				adapter.recycleView(listView.getChildAt(i));
			listView.setAdapter(null);
			listView = null;
			adapter.clear();
			adapter = null;
		}
		System.gc();
	}
}

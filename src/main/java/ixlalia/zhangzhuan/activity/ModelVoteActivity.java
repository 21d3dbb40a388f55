/*
 * Runs the model voting center: a MultiColumnListView inside a pull-to-refresh RefreshScrollView,
 * filled page by page from VoteListLoadThread. loadPage passes a subId: 58 for the first load and
 * reloads, 59 for pull-to-refresh, 60 for load-more. The flags hasMore, isLoadingMore and
 * isRefreshing, together with pageOffset, keep refresh and load-more from overlapping. The model
 * id comes from the "id" extra, or from the "id" query parameter of a VIEW URI; in that case the
 * back key also opens MainActivity.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.adapter.ListingAdapter;
import ixlalia.zhangzhuan.util.ExpandController;
import ixlalia.zhangzhuan.view.pinterest.MultiColumnListView;

import mivarel.cjx.component.view.OnRefreshListener;
import mivarel.cjx.component.view.RefreshScrollView;

public class ModelVoteActivity extends Activity implements OnRefreshListener {
	RefreshScrollView scrollView;
	MultiColumnListView listView;
	ListingAdapter adapter;
	
	int sortType, filterType;
	String keyword, modelId;
	private final int pageSize = 10; 
	int pageOffset = 0;
	/**
	 * fromUri is true only when the activity was opened by ACTION_VIEW with a data URI. Back then
	 * starts MainActivity before finishing.
	 */
	boolean hasMore = true, isLoadingMore = false, isRefreshing = false, fromUri = false;
	
	
	final void loadPage(int subId) {
		new VoteListLoadThread(this, subId).start();
	}
	
	/**
	 * The first result creates the adapter and listeners. Later results go to updateItems with
	 * pageOffset > 0 meaning a later page.
	 */
	void showList(List list) {
		// Later pages go to updateItems, with true only while pageOffset is above zero.
		if (adapter == null) {
			adapter = new ListingAdapter(list, this, modelId, sortType, filterType, keyword);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new VoteItemClickListener(this));
			listView.setOnScrollStateListener(new VoteScrollListener(this));
		} else adapter.updateItems(list, pageOffset > 0);
	}
	
	@Override
	public final void onRefresh() {
		// A refresh that starts while another is running only resets the scroll view.
		if (isRefreshing)
			scrollView.reset();
		else {
			if (isLoadingMore) {
				//终止上一个加载进程
				isLoadingMore = false;
				findViewById(R.id.more_indicator).setVisibility(View.GONE);
			}
			isRefreshing = true;
			pageOffset = 0;
			loadPage(59);
		}
	}

	public final void loadMore() {
		// Load-more runs only when nothing is loading and more pages remain. Each call moves the
		// offset by pageSize, so the requests ask for 10, then 20, and so on.
		if (!isRefreshing && !isLoadingMore && hasMore) {
        	isLoadingMore = true;
        	pageOffset += pageSize;
        	findViewById(R.id.more_indicator).setVisibility(View.VISIBLE);
        	loadPage(60);
		}
	}
	
	final void goToMain() {
		Intent main = new Intent(ModelVoteActivity.this, MainActivity.class);
		// NEW_TASK with SINGLE_TOP reuses a MainActivity already at the top instead of stacking a
		// new one.
		main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		main.putExtra("type", true);
		startActivity(main);
	}
	
	void reloadList() {
		loadPage(58);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts on key-down only. It finishes itself, first opening MainActivity when launched from
		// a URI, and still passes the event to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (fromUri) goToMain();
			finish();
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 58 triggers a reload, and isRefreshing is set first so load-more stays
		// blocked during it.
		if (resultCode == RESULT_OK && requestCode == 58) {
			isRefreshing = true;
			loadPage(58);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.header_vote);

		findViewById(R.id.header_close).setOnClickListener(new VoteCloseListener(this));
		findViewById(R.id.vote_search).setOnClickListener(new VoteSearchClickListener(this));
		((TextView) findViewById(R.id.vote_title)).setText(getString(R.string.model_voting_center));
		scrollView = (RefreshScrollView) findViewById(R.id.vote_scroller);
		View headerView = findViewById(R.id.vote_header);
		scrollView.setRefreshListener(this);
		scrollView.setStateListener(new ExpandController(this, 
				headerView.findViewById(R.id.expand_indicator),
				headerView.findViewById(R.id.vote_sort_indicator),
				(TextView) headerView.findViewById(R.id.vote_sort_type)));
		
		listView = (MultiColumnListView) findViewById(R.id.vote_list);
		
		//获取ID
		Intent intent = getIntent();
		String action = intent.getAction();
		
		// A null action means an in-app launch with the id as an extra. Any action other than VIEW
		// leaves modelId null.
		if (action == null) modelId = intent.getStringExtra("id");
		else if (Intent.ACTION_VIEW.equals(action)) {
			try {
				int version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
				//检测程序是否为第一次运行
				SharedPreferences sp = getSharedPreferences(getString(R.string.app_preference), MODE_PRIVATE);
				// -1 is the default when nothing is stored, so the first VIEW launch after
				// install, or after a versionCode change, opens GuideActivity; otherwise
				// LaunchActivity is opened.
				int lastVersion = sp.getInt(getString(R.string.detect_update), -1);
				if (lastVersion != version) {
					//启动引导页
					startActivity(new Intent(ModelVoteActivity.this, GuideActivity.class));
				} else startActivity(new Intent(ModelVoteActivity.this, LaunchActivity.class));			
				// The current versionCode is stored after the choice, so the next VIEW launch of
				// the same build goes to LaunchActivity.
				sp.edit().putInt(getString(R.string.detect_update), version).commit();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Uri uri = intent.getData();
			if (uri != null) {
				modelId = uri.getQueryParameter("id");
				fromUri = true;
			}
		}
		// isRefreshing is set before the first load, so onRefresh and loadMore do nothing until
		// that load's state changes.
		isRefreshing = true;
		loadPage(58);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is null if no result arrived. Otherwise the visible rows are recycled and
		// the adapter released before it is detached from the list.
		if (adapter != null) {
			for (int i = 0, count = listView.getChildCount(); i < count; i ++)
				adapter.recycleView(listView.getChildAt(i));
			adapter.release();
			adapter = null;
			listView.setAdapter((ListAdapter) null);
		}
		keyword = null;
		scrollView = null;
		listView = null;
		System.gc();
	}
}

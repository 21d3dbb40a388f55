/*
 * Shows a user's album as a paged grid. onCreate reads the username extra and starts the first
 * load. showAlbum either creates the adapter and grid listeners or passes the new photos to the
 * existing adapter. Pages hold 18 items: loadNextPage advances the offset and starts another load,
 * and a null or short page stops paging. Counts returned by child activities are passed on as this
 * activity's result.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.LoadingDialog;

public class ModelAlbumActivity extends FragmentActivity {
	String username;
	GridView gridView;
	AlbumAdapter adapter;
	LoadingDialog loadingView;
	Dialog dialog;
	Intent resultIntent;
	
	private final int firstPage = 1;
	final int pageSize = 18;
	/**
	 * Item offset of the page being loaded, stepping 0, 18, 36 and so on.
	 */
	int offset = 0;
	boolean hasMore = true;
	
	private void startLoad(int loadType) {
		Thread thread = new AlbumLoadThread(this, loadType);
		thread.start();
	}

	/**
	 * The first result creates the adapter and grid and resets hasMore. Later results go to
	 * setPhotos with offset > 0 as its flag. Example: a page of 10 items at offset 18 goes to
	 * setPhotos with true and sets hasMore to false.
	 */
	static void showAlbum(ModelAlbumActivity activity, List list) {
		if (activity.adapter == null) {
			activity.hasMore = true;
			activity.adapter = new AlbumAdapter(activity, list);
			activity.gridView = (GridView) activity.findViewById(2131099718);
			activity.gridView.setAdapter(activity.adapter);
			activity.gridView.setOnScrollListener(new AlbumScrollListener(activity));
			activity.gridView.setOnItemClickListener(new AlbumItemClickListener(activity));
		} else {
			activity.adapter.setPhotos(list, activity.offset > 0);
		}

		if (list == null || list.size() < activity.pageSize) {
			activity.hasMore = false;
		}
	}
	
	/**
	 * Advances by one page before loading, e.g. from 0 to 18, shows the footer and starts load
	 * type 2; onCreate uses type 0.
	 */
	public final void loadNextPage() {
		offset += pageSize;
		findViewById(R.id.scroll_foot).setVisibility(View.VISIBLE);
		startLoad(2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A new intent is built for each OK result, so only the latest child's values are
		// returned; each count is copied only when present, since -1 is the missing default.
		if (resultCode == RESULT_OK) {
			resultIntent = new Intent();
			
			int buybroker = data.getIntExtra("buybrokernumbers", -1);
			
			if (buybroker >= 0) {
				resultIntent.putExtra("buybrokernumbers", buybroker);
			}
			
			int buyer = data.getIntExtra("buynumbers", -1);
			
			if (buyer >= 0) {
				resultIntent.putExtra("buynumbers", buyer);
			}
			
			int follow = data.getIntExtra("attention", -1);
			
			if (follow >= 0) {
				resultIntent.putExtra("attention", follow);
			}
			
			this.setResult(RESULT_OK, resultIntent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_activity);
		
		Intent intent = getIntent();
		username = intent.getStringExtra("username");
		
		View backToggle = findViewById(R.id.back_button);
		backToggle.setOnClickListener(new AlbumCloseListener(this));
		loadingView = new LoadingDialog(this);
		
		startLoad(0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (loadingView != null) {
			loadingView.dismiss();
		}
		dialog = null;
		loadingView = null;
		resultIntent = null;
		
		// recycleView runs on each visible cell before the adapter is cleared.
		if (gridView != null && adapter != null) {
			int count = gridView.getChildCount();
			
			for (int i = 0; i < count; i++) {
				adapter.recycleView(gridView.getChildAt(i));
			}
			
			adapter.clear();
			adapter = null;
		}
		
		if (gridView != null) {
			gridView.setAdapter(null);
			gridView = null;
		}
		
		System.gc();
	}
}

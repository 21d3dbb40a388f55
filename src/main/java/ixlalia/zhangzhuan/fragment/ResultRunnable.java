/*
 * Applies one LoadListThread result to the first page on the UI thread. A null response or an
 * unexpected count shows a toast; a count of 2 starts a LoginTask, whose AdResultCallback may
 * reload the page; a count of 0 binds the items. After that, the mode (58 for an initial load, 59
 * for pull-to-refresh, 60 for load-more) decides which flag and indicator to clear.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.adapter.GoodsAdapter;
import ixlalia.zhangzhuan.util.LoginTask;

final class ResultRunnable implements Runnable {
	private final MessageInfo response;
	private final int page;
	private final List items;
	final LoadListThread loadThread;
	
	ResultRunnable(final LoadListThread thread, final MessageInfo info, final int pageRefresh, final List datalist) {
		super();
		this.loadThread = thread;
		this.response = info;
		this.page = pageRefresh;
		this.items = datalist;
	}
	
	@Override
	public void run() {
		((View) loadThread.homeFragment.pageViews.get(0)).findViewById(R.id.progress_loading).setVisibility(View.GONE);
		loadThread.homeFragment.firstScroll.setVisibility(View.VISIBLE);
		if (response == null) {
			Toast.makeText(loadThread.homeFragment.activity, loadThread.homeFragment.activity.getString(R.string.prompt_server_reject), Toast.LENGTH_SHORT).show();
		} else if (response.getCount() == 2) {
			new LoginTask(new AdResultCallback(this), loadThread.homeFragment.activity, page, true, false).execute();
		} else if (response.getCount() == 0) {
			// The first successful bind also installs the scroll and item click listeners, this
			// one time only.
			if (loadThread.homeFragment.firstAdapter == null) {
				loadThread.homeFragment.firstAdapter = new GoodsAdapter(items, loadThread.homeFragment.activity);
				loadThread.homeFragment.firstList.setAdapter(loadThread.homeFragment.firstAdapter);
				loadThread.homeFragment.firstList.setOnScrollStateListener(new ScrollIdleListener(loadThread.homeFragment));
				loadThread.homeFragment.firstList.setOnItemClickListener(new FirstItemClickListener(loadThread.homeFragment));
			} else {
				// Offset 0 comes from an initial load or a refresh, so the old adapter is released
				// and replaced, not appended to.
				if (loadThread.homeFragment.firstOffset == 0) {
					loadThread.homeFragment.firstList.setAdapter(null);
					loadThread.homeFragment.firstList.resetList();
					loadThread.homeFragment.firstAdapter.release();
					loadThread.homeFragment.firstAdapter = null;
					loadThread.homeFragment.firstAdapter = new GoodsAdapter(items, loadThread.homeFragment.activity);
					loadThread.homeFragment.firstList.setAdapter(loadThread.homeFragment.firstAdapter);
				} else {
					// Positive offsets come from load-more, so the new items are added to the
					// existing adapter.
					loadThread.homeFragment.firstAdapter.updateItems(items, loadThread.homeFragment.firstOffset > 0);
				}
			}
		} else {
			Toast.makeText(loadThread.homeFragment.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
		}
		// Each mode clears only its own flag: 59 also collapses the refresh header, and 60 hides
		// the bottom progress bar.
		if (page == 58) {
			loadThread.homeFragment.firstRefreshing = false;
		} else if (page == 59) {
			loadThread.homeFragment.firstRefreshing = false;
			loadThread.homeFragment.firstScroll.reset();
		} else if (page == 60) {
			loadThread.homeFragment.firstLoading = false;
			((View) loadThread.homeFragment.pageViews.get(0)).findViewById(R.id.progress_bar).setVisibility(View.GONE);
		}
	}
}

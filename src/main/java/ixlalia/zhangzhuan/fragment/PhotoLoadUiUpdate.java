/*
 * Applies a page load result on the UI thread. It first hides the upload hint and shows the grid,
 * then branches on the response: null shows a network error, count 2 starts an automatic login
 * whose callback reloads from the first page, count 0 fills the grid, and any other count shows
 * the server's title. The action code is passed on to LoginTask and, when it is 60, hides the
 * balloon shown by loadNextPage, whichever branch ran.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.adapter.GridImageAdapter;
import ixlalia.zhangzhuan.model.KeyValuePair;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class PhotoLoadUiUpdate implements Runnable {

	private final MessageInfo response;

	private final int action;

	private final List<KeyValuePair> photos;

	final PhotoLoadThread loader;

	PhotoLoadUiUpdate(final PhotoLoadThread loader, final MessageInfo message, final int action, final List<KeyValuePair> photos) {
		this.loader = loader;
		this.response = message;
		this.action = action;
		this.photos = photos;
	}

	@Override
	public final void run() {
		// 隐藏加载提示
		this.loader.fragment.rootView.findViewById(R.id.upload_hint).setVisibility(View.GONE);
		// 显示图片
		this.loader.fragment.gridView.setVisibility(View.VISIBLE);
		if (this.response == null) {
			Toast.makeText(this.loader.fragment.activity, this.loader.fragment.activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
		} else if (this.response.getCount() == 2) {
			new LoginTask(new LoadRetryCallback(this), this.loader.fragment.activity, this.action, true, false).execute();
		} else if (this.response.getCount() == 0) {
			// 图片适配器初始化
			if (this.loader.fragment.adapter == null) {
				// The first successful load creates the adapter and attaches the scroll and click
				// listeners; this is the only place they are attached, so they are set once.
				this.loader.fragment.adapter = new GridImageAdapter(this.loader.fragment.activity, this.photos);
				this.loader.fragment.gridView.setAdapter(this.loader.fragment.adapter);
				// 添加加载的监听
				this.loader.fragment.gridView.setOnScrollListener(new GridScrollListener(this.loader.fragment));
				// 图片点击的监听
				this.loader.fragment.gridView.setOnItemClickListener(new GridItemClickListener(this.loader.fragment));
			} else {
				// 图片数据集更新
				this.loader.fragment.adapter.setItems(this.photos, this.loader.fragment.pageOffset > 0);
			}
			// A null list or fewer than 18 items ends paging; exactly 18 allows another page; more
			// than 18 leaves hasMore unchanged. E.g. 12 items set hasMore false, so
			// GridScrollListener stops loading.
			if (this.photos == null || this.photos.size() < 18) {
				// 没有更多的加载信息
				this.loader.fragment.hasMore = false;
			} else if (this.photos.size() == 18) {
				// 存在更多的加载信息
				this.loader.fragment.hasMore = true;
			}
			// 根据是否有图片显示空页面
			if (this.loader.fragment.adapter.getCount() > 0) {
				this.loader.fragment.emptyView.setVisibility(View.GONE);
			} else {
				this.loader.fragment.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			Toast.makeText(this.loader.fragment.activity, this.response.getTitle(), Toast.LENGTH_SHORT).show();
		}
		if (this.action == 60) {
			this.loader.fragment.rootView.findViewById(R.id.balloon).setVisibility(View.GONE);
		}
	}

}

package ixlalia.zhangzhuan.view.pinterest;

/**
 * Scroll state of a MultiColumnListView, with the values of AbsListView.OnScrollListener:
 * 0 idle, 1 dragged by a finger, 2 flinging.
 */
public interface OnScrollStateListener {
	public void onScrollStateChanged(int scrollState);
}

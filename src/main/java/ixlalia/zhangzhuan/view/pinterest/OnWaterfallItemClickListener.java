package ixlalia.zhangzhuan.view.pinterest;

/**
 * Tap on an item of a MultiColumnListView. The position counts the header views first, as in
 * ListView.
 */
public interface OnWaterfallItemClickListener {
	public void onItemClick(int position);
}

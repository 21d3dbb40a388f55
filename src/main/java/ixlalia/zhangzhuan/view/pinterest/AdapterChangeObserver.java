package ixlalia.zhangzhuan.view.pinterest;

import android.database.DataSetObserver;

/**
 * Rebuilds the item views of a MultiColumnListView when its adapter's data changes.
 */
final class AdapterChangeObserver extends DataSetObserver {
	final MultiColumnListView listView;

	AdapterChangeObserver(MultiColumnListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		listView.fillItems();
	}

	@Override
	public void onInvalidated() {
		listView.fillItems();
	}
}

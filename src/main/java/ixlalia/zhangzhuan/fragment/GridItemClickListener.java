/*
 * Handles taps on grid cells: in selection mode a tap toggles that item's selection, otherwise it
 * opens ImagesActivity with the adapter's name list under "photo" and the tapped position under
 * "status".
 */
package ixlalia.zhangzhuan.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import ixlalia.zhangzhuan.activity.ImagesActivity;
import ixlalia.zhangzhuan.model.KeyValuePair;

final class GridItemClickListener implements OnItemClickListener {

	final AlbumFragment fragment;

	GridItemClickListener(final AlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final KeyValuePair entry = this.fragment.adapter.getItemAt(position);
		// 判断是否处于选择模式
		if (this.fragment.adapter.isSelectionMode()) {
			// In selection mode the viewer is never opened; the item and its cell view go to the
			// adapter.
			this.fragment.adapter.toggleSelection(entry, view);
		} else {
			// 新建intent跳转到大图模式
			final Intent intent = new Intent(this.fragment.activity, ImagesActivity.class);
			intent.putExtra("photo", this.fragment.adapter.getNames());
			intent.putExtra("status", position);
			// 启动大图
			this.fragment.startActivity(intent);
		}
	}
}

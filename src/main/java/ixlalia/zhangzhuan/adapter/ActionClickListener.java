/*
 * Reward action in the comment dialog: closes the dialog and hands the two longs stored on
 * deleteView to the listener.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import ixlalia.zhangzhuan.R;

/**
 * 一些动作监听器
 */
final class ActionClickListener implements OnClickListener {

    final ItemAdapter	adapter;

    ActionClickListener(ItemAdapter itemAdapter) {
	adapter = itemAdapter;
    }

    @Override
    public void onClick(View view) {
	adapter.actionDialog.dismiss();
	if (adapter.listener != null) {
	    // The plain tag carries the item timestamp, and the R.string.delete tag carries the
	    // comment's creation time, as set by LinkClickListener.
	    adapter.listener.onRewardClick(
		    (Long) adapter.deleteView.getTag(),
		    (Long) adapter.deleteView.getTag(R.string.delete));
	}
    }
}

/*
 * Switches an item's text between collapsed and full height; the clicked label holds the text view
 * as its tag, and the text view holds its full line count as its own tag.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import ixlalia.zhangzhuan.R;

/**
 * 扩展监听器
 */
final class ExpandToggleListener implements OnClickListener{

    final ItemAdapter	adapter;

    ExpandToggleListener(ItemAdapter itemAdapter ) {
        adapter = itemAdapter;
    }

    @Override
    public void onClick(View view) {
	TextView tagView = (TextView) view.getTag();
	tagView.scrollTo(0, 0);
	// The selected state marks expanded text; the label reads collapse while expanded and more
	// while collapsed.
	if (tagView.isSelected()) {
	    tagView.setSelected(false);
	    ((TextView) view).setText(R.string.more);
	    tagView.setMaxLines(adapter.maxLines);
	} else {
	    tagView.setSelected(true);
	    ((TextView) view).setText(R.string.collapse);
	    tagView.setMaxLines((Integer) tagView.getTag());
	}
    }
}

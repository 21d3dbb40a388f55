/*
 * Copy action in the long-press dialog: puts the selected item's icon span on the clipboard,
 * closes the dialog and shows a short toast.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;

/**
 * 复制文字的监听器
 */
final class CopyTextClickListener implements OnClickListener {

    final ItemAdapter	adapter;

    CopyTextClickListener(ItemAdapter itemAdapter) {
	adapter = itemAdapter;
    }

    @Override
    public void onClick(View view) {
	ClipboardManager clipboardManager = (ClipboardManager) adapter.context
		.getSystemService(Activity.CLIPBOARD_SERVICE);
	// selectedItem is set by ItemLongClickListener before the dialog shows, so the shared dialog
	// copies whichever item was last long-pressed.
	clipboardManager.setText(adapter.selectedItem.getIconSpan());
	adapter.copyDialog.dismiss();
	Toast.makeText(adapter.context,
		adapter.context.getString(R.string.text_copied),
		Toast.LENGTH_SHORT).show();
    }
}

/*
 * Copy action in the own-comment dialog: dismisses the dialog, puts the text held as copyView's
 * tag on the clipboard and shows a short toast.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;

/**
 * 复制动作监听器
 */
final class CopyClickListener implements OnClickListener{

    final ItemAdapter	adapter;

    CopyClickListener(ItemAdapter itemAdapter ) {
        adapter = itemAdapter;
    }

    @Override
    public void onClick(View view) {
	adapter.actionDialog.dismiss();

	ClipboardManager clipboardManager = (ClipboardManager) adapter.context.getSystemService(Activity.CLIPBOARD_SERVICE);
	// The tag is the comment title, refreshed by LinkClickListener on each tap, so one shared
	// dialog serves every comment.
	clipboardManager.setText((String) adapter.copyView.getTag());
	Toast.makeText(adapter.context, adapter.context.getString(R.string.text_copied), Toast.LENGTH_SHORT).show();
    }
}

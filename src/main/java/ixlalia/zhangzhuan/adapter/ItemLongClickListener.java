/*
 * A long press on an item's text opens a one-action copy dialog. The dialog is built lazily, kept
 * in the adapter and shared across items; selectedItem records which item the copy applies to.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ItemGroup;

/**
 * 信息项长按监听器
 */
final class ItemLongClickListener implements OnLongClickListener{

    final ItemAdapter	adapter;

    ItemLongClickListener(ItemAdapter itemAdapter ) {
        adapter = itemAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
	// The item comes from the R.id.tag key set in getView; an item whose text is null or empty
	// opens nothing.
	adapter.selectedItem = (ItemGroup) view.getTag(R.id.tag);
	if (adapter.selectedItem.getIconSpan() != null
		&& adapter.selectedItem.getIconSpan().length() > 0) {
	    if (adapter.copyDialog == null) {
		adapter.copyDialog = new Dialog(adapter.context, R.style.DialogTheme);

		View dialogView = adapter.inflater.inflate(R.layout.dialog_action_list, null);

		TextView action = (TextView) dialogView.findViewById(R.id.action);
		action.setText(adapter.context.getString(R.string.copy));

		action.setOnClickListener(new CopyTextClickListener(adapter));

		adapter.copyDialog.setContentView(dialogView);

		Window dialogWindow = adapter.copyDialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

		// The dialog width is 80% of the display width, so a 1080 display gives 864.
		layoutParams.width = (int) (0.8 * ((Activity) adapter.context).getWindowManager()
			.getDefaultDisplay()
			.getWidth());

		dialogWindow.setAttributes(layoutParams);
	    }
	    adapter.copyDialog.show();
	}
	// Returning false leaves the long press unconsumed, so the view's default long-press handling
	// still runs.
	return false;
    }
}

/*
 * Handles taps on comment lines in an item's container. Without a token it opens LoginActivity,
 * guarded by the shared loginShowing flag. Otherwise it reads the article from the tapped line and
 * the item from the line's parent. A line whose cover equals the signed-in username opens a dialog
 * with copy and reward actions, built lazily into adapter fields and retargeted on each tap; any
 * other line is passed to onReplyClick.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.LoginActivity;
import ixlalia.zhangzhuan.model.Article;
import ixlalia.zhangzhuan.model.ItemGroup;
import ixlalia.zhangzhuan.util.ViewClickListener;

/**
 * 文本链接点击监听器
 */
final class LinkClickListener implements ViewClickListener{

    final ItemAdapter	adapter;

    LinkClickListener(ItemAdapter itemAdapter ) {
        adapter = itemAdapter;
    }

    @Override
    public void onViewClicked(View view) {
	if (ModelApplication.token == null) {
	    // The flag stops repeated taps from opening more than one login screen while it stays set.
	    if (!ModelApplication.loginShowing) {
		ModelApplication.loginShowing = true;
		Intent intent = new Intent(adapter.context, LoginActivity.class);
		adapter.context.startActivity(intent);
	    }
	    return;
	}
	Article article = (Article) view.getTag();
	// The parent is the container, whose tag getView sets to the item.
	ItemGroup item = (ItemGroup) ((View) view.getParent()).getTag();
	// Clicking one's own comment opens copy and reward actions; any other comment starts a reply.
	// userInfo holds the logged-in profile.
	if (article.getCover().equals(ModelApplication.userInfo.getUsername())) {
	    if (adapter.actionDialog == null) {
		// inflater is nulled by release, so it is recreated here if needed.
		if (adapter.inflater == null) {
		    adapter.inflater = LayoutInflater.from(adapter.context);
		}
		View dialogView = adapter.inflater.inflate(R.layout.dialog_action_list, null);

		adapter.copyView = (TextView) dialogView.findViewById(R.id.action);
		adapter.copyView.setText(adapter.context.getString(R.string.copy));
		adapter.copyView.setOnClickListener(new CopyClickListener(adapter));

		dialogView.findViewById(R.id.separator_line).setVisibility(View.VISIBLE);

		adapter.deleteView = (TextView) dialogView.findViewById(R.id.action2);
		adapter.deleteView.setVisibility(View.VISIBLE);
		adapter.deleteView.setText(adapter.context.getString(R.string.reward));
		adapter.deleteView.setOnClickListener(new ActionClickListener(adapter));

		adapter.actionDialog = new Dialog(adapter.context, R.style.DialogTheme);
		adapter.actionDialog.setContentView(dialogView);

		Window dialogWindow = adapter.actionDialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

		// 80% of the screen width reported by ModelApplication, so 720 gives 576.
		layoutParams.width = (int) (((ModelApplication) ((Activity) adapter.context)
			.getApplication()).getScreenWidth((Activity) adapter.context) * 0.8);

		dialogWindow.setAttributes(layoutParams);
	    }
	    // The tags are refreshed on every tap because the dialog and its views are shared by all
	    // comments; CopyClickListener and ActionClickListener read them.
	    adapter.copyView.setTag(article.getTitle());
	    adapter.deleteView.setTag(item.getTimestamp());
	    adapter.deleteView.setTag(R.string.delete, article.getCreatedAt());
	    adapter.actionDialog.show();
	} else {
	    if (adapter.listener != null) {
		// Passes the comment's creation time, with its url and cover as the reply-for and reply-to
		// names.
		adapter.listener.onReplyClick(item, article.getCreatedAt(), article.getUrl(), article.getCover());
	    }
	}

    }
}

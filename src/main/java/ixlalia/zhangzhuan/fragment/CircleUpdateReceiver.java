/*
 * Applies post changes broadcast under ACTION_CIRCLE_UPDATE to the owning fragment's circleList
 * and then refreshes its adapter. The "type" extra picks the change: 0 removes the post with the
 * given id, 1 flips its like state and label, 2 appends a comment by the current user, 3 adds an
 * entry through addReply, and 4 removes the comment whose createdAt equals "cat_id". Posts are
 * matched on getTimestamp, the same way the fragment's static helpers do it.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;

import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.Article;
import ixlalia.zhangzhuan.model.ItemGroup;
import ixlalia.zhangzhuan.util.MediaUtils;

final class CircleUpdateReceiver extends BroadcastReceiver {
	final CircleFragment owner;

	CircleUpdateReceiver(CircleFragment fragment) {
		owner = fragment;
	}

	/**
	 * Any other type, including the -1 default for a missing extra, changes nothing.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("ACTION_CIRCLE_UPDATE")) {
			if (intent != null) {
				int type = intent.getIntExtra("type", -1);
				long id = intent.getLongExtra("id", -1);
				switch (type) {
				case 0:
					for (ItemGroup item : (List<ItemGroup>) owner.circleList) {
						if (item.getTimestamp() == id) {
							// Each removal inside the for-each is followed at once by a break, so
							// iteration never continues after the list changes.
							owner.circleList.remove(item);
							break;
						}
					}
					owner.adapter.notifyDataSetChanged();
					return;
				case 1:
					String broadList = intent.getStringExtra("list");
					for (ItemGroup item : (List<ItemGroup>) owner.circleList) {
						if (item.getTimestamp() == id) {
							item.setLevel(item.getLevel() == 0 ? 1 : 0);
							item.applyLabel(owner.mainActivity, broadList);
							break;
						}
					}
					owner.adapter.notifyDataSetChanged();
					return;
				case 2:
					// comment
					String name = intent.getStringExtra("name");
					String commentReceiver = intent.getStringExtra("content");
					String username = intent.getStringExtra("username");
					// "cat_id" carries the new comment's id, which is stored as createdAt so a
					// later type 4 broadcast can find it.
					long date = intent.getLongExtra("cat_id", -1);
					Article comment = new Article();
					comment.setCreatedAt(date);
					comment.setCover(ModelApplication.userInfo.getUsername());
					comment.setUrl(ModelApplication.userInfo.getName());
					comment.setAuthor(name);
					comment.setSource(username);
					comment.setTitle(commentReceiver);
					SpannableString text = MediaUtils.buildCommentText(
							owner.mainActivity, owner, true, comment);
					for (ItemGroup item : (List<ItemGroup>) owner.circleList) {
						if (item.getTimestamp() == id) {
							item.getRawItems().add(comment);
							item.getItems().add(text);
							break;
						}
					}
					owner.adapter.notifyDataSetChanged();
					return;
				case 3:
					int pay = intent.getIntExtra("pay", 0);
					intent.getStringExtra("name");
					String detail = intent.getStringExtra("photo");
					owner.addReply(id, pay, detail);
					return;
				case 4:
					long dateLong = intent.getLongExtra("cat_id", -1);
					for (ItemGroup item : (List<ItemGroup>) owner.circleList) {
						if (item.getTimestamp() == id) {
							if (item.getRawItems() != null) {
								List<Article> list = item.getRawItems();
								for (int i = list.size() - 1; i >= 0; i--) {
									if (dateLong == list.get(i).getCreatedAt()) {
										list.remove(i);
										item.getItems().remove(i);
										break;
									}
								}
							}
							break;
						}
					}
					owner.adapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}
}

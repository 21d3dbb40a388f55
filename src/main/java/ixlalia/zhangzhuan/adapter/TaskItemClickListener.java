/*
 * Handles clicks inside the child rows of TaskExpandableAdapter. The indicator toggles its own
 * selected state, records or clears the owner's selectedTask, and shows or hides the row's action
 * panel, which it reaches as the second child of the indicator's grandparent layout. The three
 * action buttons read the PageConfig from their parent's tag. They then either dial the config's
 * caption as a tel: number, open ActionManagerActivity with its code and sort order, or open
 * InfoDetailActivity with its code.
 */
package ixlalia.zhangzhuan.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.ActionManagerActivity;
import ixlalia.zhangzhuan.activity.InfoDetailActivity;
import ixlalia.zhangzhuan.model.PageConfig;

final class TaskItemClickListener implements View.OnClickListener {

	TaskItemClickListener(final TaskExpandableAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		if (v.getId() == R.id.group_indicator) {
			v.setSelected(!v.isSelected());
			RelativeLayout area = (RelativeLayout) v.getParent();
			LinearLayout lLayout = (LinearLayout) area.getParent();
			View panel = lLayout.getChildAt(1);
			if (v.isSelected()) {
				owner.selectedTask = (PageConfig) v.getTag();
				panel.setVisibility(View.VISIBLE);
				// Rebinds the visible rows so a previously opened panel is closed.
				owner.notifyDataSetChanged();
			} else {
				owner.selectedTask = null;
				panel.setVisibility(View.GONE);
			}
		} else {
			PageConfig task = (PageConfig) ((View) v.getParent()).getTag();
			Intent actionIntent = null;
			switch (v.getId()) {
			case R.id.action_button1: // ℡实时通话
				// A caption of 5550100 becomes the URI tel:5550100, which opens the dialer without
				// placing the call.
				actionIntent = new Intent(Intent.ACTION_DIAL, Uri
						.parse((new StringBuilder()).append("tel:").append(
								task.getCaption()).toString()));
				break;
			case R.id.action_button2: // 管理
				actionIntent = new Intent(owner.context,
						ActionManagerActivity.class);
				actionIntent.putExtra("username", task.getCode());
				actionIntent.putExtra("status", task.getSortOrder());
				// An instance already on top is reused.
				actionIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				break;
			case R.id.action_button3: // 查看资料
				actionIntent = new Intent(owner.context,
						InfoDetailActivity.class);
				actionIntent.putExtra("username", task.getCode());
				break;

			default:
				break;
			}
			if (actionIntent != null) {
				owner.context.startActivity(actionIntent);
			}
		}
	}

	final TaskExpandableAdapter owner;

}

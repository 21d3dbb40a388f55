/*
 * Caches one row's views for TaskExpandableAdapter; group rows fill only groupTitle and child rows
 * fill every other view field.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class TaskViewHolder {

	TaskViewHolder(final TaskExpandableAdapter owner) {
		this.owner = owner;
	}

	ImageView avatar;
	View callButton;
	View detailButton;
	ImageView expandButton;
	TextView groupTitle;
	TextView statusText;
	TextView nameText;
	View manageButton;
	View actionsPanel;

	final TaskExpandableAdapter owner;

}

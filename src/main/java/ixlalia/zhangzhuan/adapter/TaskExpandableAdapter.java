/*
 * Expandable list adapter whose groups are section titles and whose children are PageConfig rows,
 * kept in a parallel list of lists indexed by group position. Each child row shows a name, an
 * image loaded from the config's label, a status text and a hidden action panel, with all of its
 * buttons wired to one shared TaskItemClickListener. selectedTask holds the one config whose panel
 * is open: the listener sets it and getChildView reads it, so after a refresh only that row shows
 * its panel. Group rows and child rows share the TaskViewHolder type but fill different fields.
 */
package ixlalia.zhangzhuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.PageConfig;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

/**
 * 任务管理的 列表扩展器
 * 
 */
public final class TaskExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * The two lists must line up, so that children.get(g) is the child list for groups.get(g).
	 */
	public TaskExpandableAdapter(Context context, List groups, List children) {
		this.selectedTask = null;
		cachedWidth = 0;
		clickListener = new TaskItemClickListener(this);

		this.context = context;
		this.groups = groups;
		this.children = children;
		inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader2.getInstance();
	}

	/**
	 * Clears and drops the group list; getGroupCount then recreates an empty list, so no groups
	 * show, while children is left untouched.
	 */
	public final void clearData() {
		this.groups.clear();
		this.groups = null;
		super.notifyDataSetChanged();
	}

	public final Object getChild(int groupPosition, int childPosition) {
		return ((List) children.get(groupPosition)).get(childPosition);
	}

	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		TaskViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listing_manager, null);
			holder = new TaskViewHolder(this);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.item_portrait);
			// 调整图片尺寸
			if (cachedWidth == 0) {
				// The first child row that measures a non-zero width fixes the square image size
				// for all later rows.
				ImageUtils.measureView(holder.avatar);
				cachedWidth = holder.avatar.getMeasuredWidth();
			}
			holder.avatar.setTag(ImageLoader2.widthTag,
					Integer.valueOf(cachedWidth));
			holder.avatar.setTag(ImageLoader2.heightTag,
					Integer.valueOf(cachedWidth));
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_owner);

			holder.expandButton = (ImageView) convertView
					.findViewById(R.id.group_indicator);
			holder.actionsPanel = convertView.findViewById(R.id.group_action);

			holder.callButton = convertView.findViewById(R.id.action_button1);
			// One listener instance serves the three action buttons and the indicator and tells
			// them apart by view id.
			holder.callButton.setOnClickListener(clickListener);

			holder.manageButton = convertView.findViewById(R.id.action_button2);
			holder.manageButton.setOnClickListener(clickListener);

			holder.detailButton = convertView.findViewById(R.id.action_button3);
			holder.detailButton.setOnClickListener(clickListener);

			holder.statusText = (TextView) convertView
					.findViewById(R.id.onlinestatus);

			holder.expandButton.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
			// A reused row passes its image view to recycleImage with no placeholder.
			imageLoader.recycleImage(holder.avatar, null);
		}

		PageConfig config = (PageConfig) ((List) children.get(groupPosition))
				.get(childPosition);
		holder.nameText.setText(config.getType());

		String cover = config.getLabel();
		if (cover != null && cover.length() > 0) {
			holder.avatar.setTag(ImageLoader2.urlTag,
					cover);
			holder.avatar.setTag(ImageLoader2.transformTag,
					Integer.valueOf(10002));
			imageLoader.load(context, holder.avatar, cover);
		} else {
			holder.avatar.setTag((String) null);
		}
		// The listener needs the config: the indicator reads it from its own tag, and the buttons
		// read it from their parent view's tag.
		holder.expandButton.setTag(config);
		holder.actionsPanel.setTag(config);
		
		// Sort order 1 and 0 select the status text; any other value keeps whatever text the view
		// already shows.
		int status = config.getSortOrder();
		if(status==1){
			holder.statusText.setText("发起任务");
		}else if(status==0){
			holder.statusText.setText("查看任务");
		}

		// Only the selected config shows its panel; the match is by identity.
		if (selectedTask != null && config == selectedTask) {
			holder.actionsPanel.setVisibility(View.VISIBLE);
			holder.expandButton.setSelected(true);
			return convertView;
		}
		// Every other row is closed, which also resets reused views that had been open.
		holder.expandButton.setSelected(false);
		holder.actionsPanel.setVisibility(View.GONE);
		return convertView;
	}

	public final int getChildrenCount(int groupPosition) {
		// groupPosition must index an existing entry of children.
		if (children == null) {
			children = new ArrayList();
		}
		return ((List) children.get(groupPosition)).size();
	}

	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public final int getGroupCount() {
		// A null list, as after clearData, counts as zero groups.
		if (groups == null) {
			groups = new ArrayList();
		}
		return groups.size();
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TaskViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listing_section, null);
			holder = new TaskViewHolder(this);
			holder.groupTitle = (TextView) convertView
					.findViewById(R.id.section_title);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}
		// Group entries must be CharSequence values.
		holder.groupTitle.setText((CharSequence) groups.get(groupPosition));
		return convertView;
	}

	/**
	 * Ids are positions, so they change when the data changes.
	 */
	public final boolean hasStableIds() {
		return false;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 当前选中的项
	 */
	PageConfig selectedTask;
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 布局加载器
	 */
	LayoutInflater inflater;
	/**
	 * 图片加载器
	 */
	ImageLoader2 imageLoader;
	/**
	 * 数据集
	 */
	private List groups;
	/**
	 * 布局尺寸
	 */
	int cachedWidth;
	/**
	 * 数据子集
	 */
	private List children;

	/**
	 * 点击事件处理
	 */
	View.OnClickListener clickListener;

}

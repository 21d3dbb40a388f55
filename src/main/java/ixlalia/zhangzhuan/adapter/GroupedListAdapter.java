/*
 * Feeds an expandable list from two parallel lists. groups holds one String title per group, and
 * children holds, at the same index, a List of HashMap rows read by the keys txt, regtime and
 * journal. Group and child views each inflate their layout once and cache their TextViews in a
 * RowViewHolder stored as the view's tag. Ids are plain positions, and children are not
 * selectable.
 */
package ixlalia.zhangzhuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import ixlalia.zhangzhuan.R;

/**
 * 分类列表
 */
public final class GroupedListAdapter extends BaseExpandableListAdapter {
	
	/**
	 * 构造函数
	 */
	public GroupedListAdapter(Context context, List groupNames, List childNames) {
		
		this.context = context;
		
		groups = groupNames;
		
		children = childNames;
		
		inflater = LayoutInflater.from(this.context);
		
		// Created once and reused for every child row. Times are shown in the device's default
		// time zone.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	}


	/** 获取分类名称 */
	private String getGroupName(int groupPosition) {
		
		return (String) groups.get(groupPosition);
	}
	
	
	/** 获取子行数据 */
	private HashMap getChildData(int groupPosition, int childPosition) {
		
		// groupPosition must index both groups and children, because each group's rows sit at the
		// same position in children.
		List list = (List) children.get(groupPosition); // 列表
		
		return (HashMap) list.get(childPosition);
	}
	
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return getChildData(groupPosition, childPosition);
	}

	
	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		RowViewHolder viewHolder;
		
		if(convertView == null){
			
			convertView = inflater.inflate(R.layout.child_row, null);
			
			viewHolder = new RowViewHolder(this);
			
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.childTxt);
			
			viewHolder.journalView = (TextView) convertView.findViewById(R.id.journalAmount);
			
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.journalTime);
			
			convertView.setTag(viewHolder);
		}else{
			
			viewHolder = (RowViewHolder) convertView.getTag();
		}
	
		HashMap data = getChildData(groupPosition, childPosition);
		
		viewHolder.titleView.setText((CharSequence) data.get("txt"));
		
		// regtime must be a decimal string of epoch milliseconds. Long.parseLong throws
		// NumberFormatException on anything else, including null.
		viewHolder.timeView.setText(dateFormat.format(new Date(Long.parseLong((String)data.get("regtime")))));
		
		// 流水
		String txt = (String) data.get("journal");
		
		viewHolder.journalView.setText(txt);
		
		// Journal text containing a plus sign, such as +12.50, gets the first color; all other
		// text, such as -3.00, gets the second. A missing journal key makes contains throw
		// NullPointerException.
		if(txt.contains("+")){
		
			viewHolder.journalView.setTextColor(Color.parseColor("#F56F6C"));
		}else{
			
			viewHolder.journalView.setTextColor(Color.parseColor("#61A7BB"));
		}
		
		return convertView;
	}

	
	@Override
	public int getChildrenCount(int groupPosition) {
		
		// children is null only if the constructor received null; it is then replaced by an empty
		// list.
		if(children == null){
			
			children = new ArrayList();
		}
		
		List row = (List) children.get(groupPosition);
		
		return row.size();
	}

	
	@Override
	public Object getGroup(int groupPosition) {

		return getGroupName(groupPosition);
	}

	
	@Override
	public int getGroupCount() {

		// A null group list is replaced by an empty one, so the list shows no groups.
		if(groups == null){
			
			groups = new ArrayList();
		}
		
		return groups.size();
	}

	
	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		RowViewHolder viewHolder;
		
		if(convertView == null){
			
			convertView = inflater.inflate(R.layout.group_row, null);
			
			viewHolder = new RowViewHolder(this);
			
			// Group rows look up their title by the childTxt id inside group_row.
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.childTxt);
			
			convertView.setTag(viewHolder);
		}else{
			
			viewHolder = (RowViewHolder) convertView.getTag();
		}
	
		viewHolder.titleView.setText(getGroupName(groupPosition));
		
		return convertView;
	}

	
	/**
	 * Ids are positions, which shift whenever the data changes, so they are reported as not
	 * stable.
	 */
	@Override
	public boolean hasStableIds() {
	
		return false;
	}

	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
	
		return false;
	}

	
	// 上下文
	private Context context = null;

	
	// 列表
	private List groups = null;
	
	
	// 分行列表
	private List children = null;
	
	
	// 布局器
	private LayoutInflater	inflater = null;
	
	
	// 日期格式
	SimpleDateFormat dateFormat;
}

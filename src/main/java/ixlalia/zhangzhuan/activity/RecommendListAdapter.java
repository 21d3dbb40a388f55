/*
 * Shows a list of strings as numbered lines. A recycled row view is reused when one is offered,
 * and a new row is inflated only when none is.
 */
package ixlalia.zhangzhuan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.R;

final class RecommendListAdapter extends BaseAdapter {
	final RecommendActivity activity;
	LayoutInflater inflater; // 扩充器
	List<String> items; // 数据集
	
	public RecommendListAdapter(RecommendActivity parent, List<String> list) {
		this.activity = parent;
		items = list;
		inflater = LayoutInflater.from(parent);
	}
	
	private String getLine(int position) {
		return items.get(position);
	}
	
	// 返回数据集的数量
	@Override
	public int getCount() {
		// A null list is replaced with an empty one so the count is 0.
		if (items == null) {
			items = new ArrayList<String>();
		}
		return items.size();
	}

	// 返回某一列表项的数据对象
	@Override
	public Object getItem(int position) {
		return getLine(position);
	}

	// 返回指定列表项的id
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			// The line_item root is cast to TextView and gets text such as "1. name" for position
			// 0, because numbering starts at position + 1.
			itemView = inflater.inflate(R.layout.line_item, null);
		}
		((TextView) itemView).setText((position + 1) + ". " + getLine(position));
		return itemView;
	}
}

/*
 * Backs the city list with maps that hold "key" and "name", and serves as a section index in which
 * a section is the first character of a key. getPositionForSection scans for the first row of a
 * section, and getView uses it to show the letter header only on that row. release empties and
 * drops the list; getCount then puts an empty list in its place, so the adapter reports no rows.
 */
package ixlalia.zhangzhuan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.R;

/**
 * 城市列表的适配器
 * 
 * @name CityListAdapter
 */
final class CityListAdapter extends BaseAdapter implements SectionIndexer {
	final CityActivity activity;
	List list;
	LayoutInflater inflater;

	public CityListAdapter(CityActivity activity, List list) {
		this.activity = activity;
		this.list = list;
		inflater = LayoutInflater.from(activity);
	}

	public final HashMap getMap(int position) {
		return (HashMap) list.get(position);
	}

	@Override
	public final int getCount() {
		// A null list, for example after release, is replaced by an empty one, so the count is 0.
		if (list == null) {
			list = new ArrayList();
		}
		return list.size();
	}

	@Override
	public final Object getItem(int position) {
		return getMap(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getPositionForSection(int section) {
		// Linear scan from row 0, so the first matching row wins; with keys A, A, B, section 'B'
		// gives 2 and 'C' gives -1.
		for (int i = 0; i < getCount(); i++) {
			if (((String) getMap(i).get("key")).charAt(0) == section)
				return i;
		}
		return -1;
	}

	@Override
	public final int getSectionForPosition(int position) {
		return ((String) getMap(position).get("key")).charAt(0);
	}

	@Override
	public final Object[] getSections() {
		return null;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		if (convertView == null) {
			holder = new CityViewHolder(this);

			convertView = inflater.inflate(R.layout.city_item, null);
			holder.letterView = (TextView) convertView.findViewById(R.id.letter);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}

		final HashMap map = getMap(position);
		// A row shows its letter only when it is the first row of its section; with keys A, A, B
		// the headers appear on rows 0 and 2.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.letterView.setText((CharSequence) map.get("key"));
			holder.letterView.setVisibility(View.VISIBLE);
		} else {
			holder.letterView.setVisibility(View.GONE);
		}
		holder.nameView.setText((CharSequence) map.get("name"));

		return convertView;
	}

	public final void release() {
		list.clear();
		list = null;
	}
}

/*
 * Item click listener for the circle list whose onItemClick has an empty body, so tapping a row
 * does nothing here.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.AdapterView;

final class CircleItemClickListener implements AdapterView.OnItemClickListener {
	final CircleActivity activity;
	
	CircleItemClickListener(CircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}

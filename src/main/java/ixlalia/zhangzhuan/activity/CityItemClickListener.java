/*
 * Returns the tapped city to the caller: it reads the row's map from the adapter and sends that
 * map's "name" value as the "city" extra with RESULT_OK.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 城市名点击事件的监听器
 * 
 * @name CityItemClickListener
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityActivity activity;

	CityItemClickListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final HashMap map = activity.adapter.getMap(position);
		final Intent intent = new Intent();
		intent.putExtra("city", (String) map.get("name"));
		// The result has to be set before finish so that the calling screen receives it.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}

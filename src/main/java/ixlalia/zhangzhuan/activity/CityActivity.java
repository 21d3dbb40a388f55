/*
 * Shows a city list read from the "cities" asset and sorted with CityKeyComparator, next to a
 * letter index bar. The bar shows its hint in a TextView and reports picks to CityLetterListener.
 * Each asset line becomes a map holding the city name under "name" and an upper-cased initial
 * under "key"; taps on a row go to CityItemClickListener.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.LetterListView;

/***
 * 城市列表界面
 */
public class CityActivity extends Activity {
	/** 城市信息列表 */
	ListView cityList;
	/** 城市索引控件 */
	LetterListView letterList;
	/** 城市列表适配器 */
	CityListAdapter adapter;
	/** 记录城市名字的键值 */
	private final String nameKey = "name";
	/** 记录城市首字母的键值 */
	private final String letterKey = "key";
	/** 存放城市信息的资源 */
	private static String assetFileName = "cities";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		//返回
		findViewById(R.id.fl_city_back).setOnClickListener(new CityCloseListener(this));
		//获取数据
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			InputStreamReader is = new InputStreamReader(getResources()
					.getAssets().open(assetFileName));
			BufferedReader reader = new BufferedReader(is);
			LineNumberReader lr = new LineNumberReader(reader);
			String line = null;
			while ((line = lr.readLine()) != null) {
				// Each line needs at least three comma-separated fields: field 1 is the name and
				// the first character of field 2 is the index letter, e.g. "7,Hangzhou,hangzhou"
				// gives name "Hangzhou" and key "H".
				String[] tmp = line.split(",");
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(nameKey, tmp[1]);
				map.put(letterKey, tmp[2].substring(0, 1).toUpperCase(
						Locale.CHINA));
				list.add(map);
			}
			lr.close();
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Collections.sort(list, new CityKeyComparator(this));
		adapter = new CityListAdapter(this, list);
		cityList = (ListView) findViewById(R.id.lv_city);
		letterList = (LetterListView) findViewById(R.id.lv_city_letters);
		letterList.setHintView((TextView) findViewById(R.id.tv_city_hint));
		letterList.setLetterListener(new CityLetterListener(this));
		cityList.setAdapter(adapter);
		cityList.setOnItemClickListener(new CityItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter is always created in onCreate, so it is released here without a null check.
		adapter.release();
		adapter = null;
		letterList = null;
		cityList = null;
		System.gc();
	}
}

/*
 * Lets the user choose a gender, a city and a model type, and hands the three choices back to the
 * caller as result extras. onCreate restores the starting state from the launching intent's
 * "gender", "city" and "type" extras and starts FilterLoadThread. showTypes fills the type list,
 * and the current picks live in selectedGenderView, selectedTypeView and the selected state of
 * allCitiesView. onClick changes those picks, opens CityActivity for a result, and on Done packs
 * everything into the result intent.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.R;

public class ModelFilterActivity extends Activity implements View.OnClickListener {
	/**
	 * selectedGenderView is set in every branch of onCreate, so filter_done can read its id
	 * without a null check.
	 */
	TextView selectedGenderView, cityView, allCitiesView;
	View selectedTypeView;
	/**
	 * Sent with the CityActivity request; onActivityResult accepts a city only when this code
	 * comes back.
	 */
	private final int cityRequestCode = 6;
	
	/**
	 * Single selection over the type rows: clears the cover of the previous row, then shows the
	 * selected indicator on the new one. The ImageView is read from the row's R.id.type_cover tag,
	 * which showTypes sets, so view must be a row built there.
	 */
	void setSelectedTypeView(View view) {
		if (selectedTypeView != null)
				((ImageView) selectedTypeView.getTag(R.id.type_cover)).setImageBitmap(null);
		selectedTypeView = view;
		((ImageView) selectedTypeView.getTag(R.id.type_cover))
			.setImageResource(R.drawable.indicator_type_selected);
	}
	
	/**
	 * Single selection among the gender TextViews: the previous view goes back to black and
	 * unselected, and the new one turns white and selected.
	 */
	private void selectGenderView(TextView view) {
		if (selectedGenderView != null) {
			selectedGenderView.setTextColor(Color.BLACK);
			selectedGenderView.setSelected(false);
		}
		selectedGenderView = view;
		selectedGenderView.setTextColor(Color.WHITE);
		selectedGenderView.setSelected(true);
	}
	
	//显示模特类型列表，选中与selectedType相同的一项，否则选中第一项
	void showTypes(List list, String selectedType) {
		LinearLayout typeList = (LinearLayout) findViewById(R.id.type_list);
		// Clearing first means a repeated call replaces the rows instead of appending to them.
		typeList.removeAllViews();
		if (list != null && list.size() != 0) {
			int size = list.size();
			LayoutInflater inflater = LayoutInflater.from(this);
			FilterClickListener listener = new FilterClickListener(this);
			View selected = null;
			for (int i = 0; i < size; i ++) {
				View item = inflater.inflate(R.layout.item_model_type, null);
				TextView nameView = (TextView) item.findViewById(R.id.type_name);
				ImageView coverView = (ImageView) item.findViewById(R.id.type_cover);
				HashMap map = (HashMap) list.get(i);
				nameView.setText((CharSequence) map.get("name"));
				// The plain tag holds the type id, which filter_done reads back as a String; the
				// keyed tag holds the cover view used by setSelectedTypeView.
				item.setTag(map.get("id"));
				item.setTag(R.id.type_cover, coverView);
				item.setOnClickListener(listener);
				typeList.addView(item);
				// The map id is cast to String. If selectedType is null, equals is false for every
				// row, so nothing matches and the fallback below applies.
				if (((String) map.get("id")).equals(selectedType))
					selected = item;
				// A divider goes between rows but not after the last one. Three types give five
				// children (row, divider, row, divider, row), so child 0 is always a row.
				if (i != size - 1) {
					View divider = new View(this);
					divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
					divider.setBackgroundColor(getResources().getColor(R.color.divider));
					typeList.addView(divider);
				}
			}
			// With no matching id, the first row is selected.
			if (selected == null)
				setSelectedTypeView(typeList.getChildAt(0));
			else setSelectedTypeView(selected);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful city pick changes the shown city text.
		if (resultCode == RESULT_OK && requestCode == cityRequestCode)
			cityView.setText(data.getStringExtra("city"));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.filter_back:
				finish();
				break;
			case R.id.filter_done:
				Intent output = new Intent();
				// Gender code: boy 1, girl 0, anything else (gender_all) 2. This matches how
				// onCreate reads the incoming extra.
				if (selectedGenderView.getId() == R.id.gender_boy)
					output.putExtra("gender", 1);
				else if (selectedGenderView.getId() == R.id.gender_girl)
					output.putExtra("gender", 0);
				else output.putExtra("gender", 2);
				
				// When the all-cities toggle is on, the all_cities string is returned in place of
				// cityView's text, the same value onCreate tests for.
				if (allCitiesView.isSelected()) 
					output.putExtra("city", getString(R.string.all_cities));
				else output.putExtra("city", cityView.getText().toString());
				
				// If no type row was ever selected, for example because the list was empty or
				// never shown, the incoming type extra is passed back unchanged.
				output.putExtra("type", selectedTypeView != null ? (String) selectedTypeView.getTag()
						: getIntent().getStringExtra("type"));
				
				setResult(RESULT_OK, output);
				finish();
				break;
			case R.id.gender_all:
			case R.id.gender_boy:
			case R.id.gender_girl:
				selectGenderView((TextView) v);
				break;
			case R.id.all_cities_filter:
				// Flips the toggle. When it is on, the city picker is hidden and the toggle shows
				// the selected indicator; when it is off, the picker shows again.
				allCitiesView.setSelected(!allCitiesView.isSelected());
				if (allCitiesView.isSelected()) {
					cityView.setVisibility(View.GONE);
					allCitiesView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.indicator_type_selected, 0);
				} else {
					allCitiesView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					cityView.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.city_filter:
				Intent getCities = new Intent(ModelFilterActivity.this,
						CityActivity.class); 
				getCities.putExtra("hasAll", false);
				startActivityForResult(getCities, cityRequestCode);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_search_model);
		
		Intent input = getIntent();
		String city = input.getStringExtra("city");
		findViewById(R.id.filter_done).setOnClickListener(this);
		findViewById(R.id.filter_back).setOnClickListener(this);
		TextView boyView = (TextView) findViewById(R.id.gender_boy);
		boyView.setOnClickListener(this);
		TextView girlView = (TextView) findViewById(R.id.gender_girl);
		girlView.setOnClickListener(this);
		TextView allView = (TextView) findViewById(R.id.gender_all);
		allView.setOnClickListener(this);
		// A missing gender extra defaults to 2, which selects gender_all.
		int gender = input.getIntExtra("gender", 2);
		if (gender == 0)
			selectGenderView(girlView);
		else if (gender == 1)
			selectGenderView(boyView);
		else selectGenderView(allView);
		
		cityView = (TextView) findViewById(R.id.city_filter);
		allCitiesView = (TextView) findViewById(R.id.all_cities_filter);
		// The city extra is compared against the all_cities string; a match starts with the toggle
		// on and the city picker hidden.
		if (city.equals(getString(R.string.all_cities))) {
			allCitiesView.setSelected(true);
			allCitiesView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.indicator_type_selected, 0);
			cityView.setVisibility(View.GONE);
		} else {
			allCitiesView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			cityView.setVisibility(View.VISIBLE);
			cityView.setText(city);
		}
		cityView.setOnClickListener(this);
		allCitiesView.setOnClickListener(this);
		
		//加载模特类型		
		String type = input.getStringExtra("type");
		// The incoming type id goes to the loader thread, which runs apart from the UI thread.
		new FilterLoadThread(ModelFilterActivity.this, type).start();
	}
}

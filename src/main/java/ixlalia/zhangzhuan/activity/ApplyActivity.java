/*
 * A three-tab screen backed by a ViewPager. The first page lists plans as radio buttons; the
 * second and third pages each take a value plus an agreement checkbox and submit it with type 2 or
 * 3. Tabs, page changes and buttons go to listener classes that call back into switchTab,
 * loadPlans and submitForm. Work runs on background threads behind a shared loading dialog.
 * onActivityResult re-runs the plan, submit or history request when another screen returns
 * RESULT_OK.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.adapter.ViewPagerAdapter;
import ixlalia.zhangzhuan.view.LoadingDialog;
import mivarel.cjx.component.download.ImageUtils;

public class ApplyActivity extends Activity {

	TextView beginnerTab;
	TextView intermediateTab;
	TextView advancedTab;
	LinearLayout tabBar;
	View indicator;
	ViewPager pager;
	List pages;
	/**
	 * The width of one tab in pixels, which is the step the indicator moves by in switchTab.
	 */
	float tabWidth;
	
	RadioGroup planGroup;
	/**
	 * A list of maps with the string keys month, money and default, read by showPlans.
	 */
	List plans;
	
	private EditText entryInput;
	private CheckBox firstAgreeBox;
	private EditText amountInput;
	private CheckBox secondAgreeBox;
	
	LoadingDialog loadingDialog;
	String pendingValue;
	String pendingTag;
	private final int tabFirst = 1;
	private final int tabSecond = 2;
	private final int tabThird = 3;
	/**
	 * Index of the selected tab, 0 to 2, used as the start point of the next indicator animation.
	 */
	int currentTab = 0;
	
	/**
	 * Each tab gets width 0 with weight 1, so the tabs split the bar equally. Long names stay on
	 * one line and are cut with an ellipsis.
	 */
	private TextView createTab(String name, int color) {
		TextView v = new TextView(this);
		v.setPadding(10, 15, 10, 15);
		v.setText(name);
		v.setSingleLine();
		v.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		v.setLayoutParams(params);
		v.setTextColor(color);
		v.setGravity(Gravity.CENTER);
		v.setTextSize(14);
		return v;
	}
	
	final void loadHistory() {
		new MonthLoadThread(this).start();
	}

	/**
	 * Moves the indicator from currentTab * tabWidth to tab * tabWidth over 300 ms, and fill-after
	 * keeps it there. For a tabWidth of 358, going from tab 0 to tab 2 slides from 0 to 716.
	 * Selecting the current tab makes no animation but still resets the colours, and values
	 * outside 0 to 2 only update currentTab.
	 */
	static void switchTab(ApplyActivity activity, int tab) {
		Animation animation = null;
		if (tab == 0) {
			if (activity.currentTab == 1) {
				animation = new TranslateAnimation(activity.tabWidth, 0, 0, 0);
			} else if (activity.currentTab == 2) {
				animation = new TranslateAnimation(activity.tabWidth * 2, 0, 0, 0);
			}
			activity.beginnerTab.setTextColor(activity.getResources().getColor(R.color.settings_blue));
			activity.intermediateTab.setTextColor(Color.BLACK);
			activity.advancedTab.setTextColor(Color.BLACK);
		} else if (tab == 1) {
			if (activity.currentTab == 0) {
				animation = new TranslateAnimation(0, activity.tabWidth, 0, 0);
			} else if (activity.currentTab == 2) {
				animation = new TranslateAnimation(activity.tabWidth * 2, activity.tabWidth, 0, 0);
			}
			activity.intermediateTab.setTextColor(activity.getResources().getColor(R.color.settings_blue));
			activity.beginnerTab.setTextColor(Color.BLACK);
			activity.advancedTab.setTextColor(Color.BLACK);
		} else if (tab == 2) {
			if (activity.currentTab == 0) {
				animation = new TranslateAnimation(0, activity.tabWidth * 2, 0, 0);
			} else if (activity.currentTab == 1) {
				animation = new TranslateAnimation(activity.tabWidth, activity.tabWidth * 2, 0, 0);
			}
			activity.advancedTab.setTextColor(activity.getResources().getColor(R.color.settings_blue));
			activity.intermediateTab.setTextColor(Color.BLACK);
			activity.beginnerTab.setTextColor(Color.BLACK);
		}
		activity.currentTab = tab;
		if (animation != null) {
			animation.setFillAfter(true);
			animation.setDuration(300);
			activity.indicator.startAnimation(animation);
		}
	}
	
	final void loadPlans() {
		loadingDialog.show();
		new ApplyThread(this).start();
		loadingDialog.show();
	}

	/**
	 * Rebuilds the group from scratch each time, and each button's id is its index in plans. The
	 * first button is checked, then any plan whose default is "1" is checked too. A RadioGroup
	 * keeps only the last checked child added, so a default plan wins over the first one.
	 */
	static void showPlans(ApplyActivity activity) {
		activity.planGroup.removeAllViews();
		if (activity.plans != null) {
			for (int i = 0; i < activity.plans.size(); i++) {
				Map plan = (Map) activity.plans.get(i);
				String month = (String) plan.get("month");
				String money = (String) plan.get("money");
				String isDefault = (String) plan.get("default");
				RadioButton button = (RadioButton) LayoutInflater.from(activity).inflate(2130903172, null);
				button.setId(i);
				if (i == 0) {
					button.setChecked(true);
				}
				button.setText(activity.getString(2131296485, month, money));
				if (isDefault.equals("1")) {
					button.setChecked(true);
				}
				activity.planGroup.addView(button);
			}
		}
	}
	
	/**
	 * Type 2 reads the second page's input, and any other type reads the third page's. An empty
	 * value shows a toast. An unchecked agreement box on that page returns without any message.
	 * Only after both checks pass is the dialog shown and the upgrade thread started.
	 */
	protected final void submitForm(int type) {
		String value = null;
		if (type == tabSecond) {
			value = entryInput.getText().toString();
		} else {
			value = amountInput.getText().toString();
		}
		if (value.equals("")) {
			Toast.makeText(this, getString(R.string.apply_end), Toast.LENGTH_SHORT).show();
			return;
		}
		if (type == tabSecond) {
			if (!firstAgreeBox.isChecked()) {
				return;
			}
		}
		if (type == tabThird) {
			if (!secondAgreeBox.isChecked()) {
				return;
			}
		}
		loadingDialog.show();
		new UpgradeThread(this, value, type).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 reloads plans, requests 2 and 3 resubmit using the request code as the type,
		// and request 58 reloads history. Other codes and non-OK results do nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				loadPlans();
				break;
			case tabSecond:
			case tabThird:
				submitForm(requestCode);
				break;
			case 58:
				loadHistory();
				break;
			default:;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_model);
		loadingDialog = new LoadingDialog(this);
		findViewById(R.id.sb_back).setOnClickListener(new HideKeyboardClickListener(this));
		beginnerTab = createTab("初级模豆", getResources().getColor(R.color.settings_blue));
		beginnerTab.setOnClickListener(new FirstTabClickListener3(this));
		intermediateTab = createTab("中级模豆", Color.BLACK);
		intermediateTab.setOnClickListener(new SecondTabClickListener3(this));
		advancedTab = createTab("高级模豆", Color.BLACK);
		advancedTab.setOnClickListener(new ApplyTabClickListener(this));
		tabBar = (LinearLayout) findViewById(R.id.apply_tabs);
		tabBar.addView(beginnerTab);
		tabBar.addView(intermediateTab);
		tabBar.addView(advancedTab);
		indicator = findViewById(R.id.apply_indicator);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The indicator width is the screen width less 6 px, divided by the tab count; for
		// example, (1080 - 6) / 3 = 358.
		int width = dm.widthPixels - 6;
		ImageUtils.measureView(tabBar);
		width = width / tabBar.getChildCount();
		ViewGroup.LayoutParams params = indicator.getLayoutParams();
		params.width = width;
		indicator.setLayoutParams(params);
		tabWidth = width;
		pager = (ViewPager) findViewById(R.id.pager);
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList();
		View firstPage = inflater.inflate(R.layout.apply_model_pager_1, null);
		pages.add(firstPage);
		View secondPage = inflater.inflate(R.layout.apply_model_pager_2, null);
		pages.add(secondPage);
		// The third page reuses the second page's layout, so both pages share ids. Lookups must go
		// through secondPage or thirdPage, not the activity.
		View thirdPage = inflater.inflate(R.layout.apply_model_pager_2, null);
		pages.add(thirdPage);
		pager.setAdapter(new ViewPagerAdapter(pages));
		pager.setOnPageChangeListener(new ApplyPageChangeListener(this));
		planGroup = (RadioGroup) firstPage.findViewById(R.id.apply_spinner);
		firstPage.findViewById(R.id.ap_next_step).setOnClickListener(new ApplySubmitListener(this));
		entryInput = (EditText) secondPage.findViewById(R.id.apply_alipay);
		firstAgreeBox = (CheckBox) secondPage.findViewById(R.id.bj_agree_terms);
		secondPage.findViewById(R.id.ap_next_step).setOnClickListener(new ApplyStepTwoListener(this));
		thirdPage.findViewById(R.id.ap_next_step).setOnClickListener(new ApplyStepThreeListener(this));
		amountInput = (EditText) thirdPage.findViewById(R.id.apply_alipay);
		// Only the third page gets its own hint; the second page keeps the one from the layout.
		amountInput.setHint("请输入少于3万豆子的数额");
		secondAgreeBox = (CheckBox) thirdPage.findViewById(R.id.bj_agree_terms);
		// History loads when the screen opens; plans load only when loadPlans is called.
		loadHistory();
	}
	
}

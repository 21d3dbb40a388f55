/*
 * Two-tab screen listing the user's published and joined requirements. Each tab is a
 * RefreshListView page in a ViewPager, with a sliding indicator below the tab bar. selectTab
 * recolours the tabs, animates the indicator, and starts a load through ActivityListLoader with
 * code 58 when a tab is not yet marked selected; loadNextPage uses code 60. showList creates each
 * tab's adapter on its first data. Results from detail screens update one row and are passed on to
 * this screen's caller.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.adapter.ModelListAdapter;
import ixlalia.zhangzhuan.adapter.ViewPagerAdapter;
import ixlalia.zhangzhuan.view.RefreshListView;
import mivarel.cjx.component.download.ImageUtils;

public class RequirementManagerActivity extends Activity {

	TextView firstTab, secondTab;
	ViewPager pager;
	View indicator;
	LinearLayout tabBar;
	float tabWidth, indicatorOffset;
	List<View> pages;
	/**
	 * The per-tab page counters; showList treats a value above 0 as a later page.
	 */
	int[] pageNumbers;
	boolean[] pageLoaded;
	RefreshListView[] lists;
	ModelListAdapter[] adapters;
	int currentTab = 0;

	final int pageSize = 10;

	/**
	 * A width of 0 with weight 1 makes the tabs share the bar equally; long labels stay on one
	 * line, cut with an ellipsis.
	 */
	private TextView createTab(String label, int color) {
		TextView tab = new TextView(this);
		tab.setPadding(10, 10, 10, 7);
		tab.setText(label);
		tab.setSingleLine();
		tab.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		tab.setLayoutParams(params);

		tab.setTextColor(color);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(16f);
		return tab;
	}

	/**
	 * At every call shown, the first argument is the tab index (0 or 1).
	 */
	private void loadPage(int pageIndex, int requestCode) {
		new ActivityListLoader(this, pageIndex, requestCode).start();
	}

	static void loadNextPage(RequirementManagerActivity activity, int index) {
		activity.loadPage(index, 60);
	}

	static void showList(RequirementManagerActivity activity, int index,
			List list) {
		// The adapter and item listener are created on the first data for that tab. Later pages go
		// through setItems with pageNumbers[index] > 0.
		if (activity.adapters[index] == null) {
			activity.adapters[index] = new ModelListAdapter(list, activity, true);
			activity.lists[index].setAdapter(activity.adapters[index]);
			activity.lists[index]
					.setOnItemClickListener(new ListItemClickListener(
							activity));
		} else {
			activity.adapters[index].setItems(list,
					activity.pageNumbers[index] > 0);
		}
	}

	/**
	 * The indicator animates only when the tab changes. Example with w = 540: the offset is 135,
	 * so moving to tab 1 slides from 135 to 675. Nothing here clears a tab's selected flag, so
	 * selectTab loads each tab at most once.
	 */
	static void selectTab(RequirementManagerActivity activity, int index) {
		Animation animation = null;
		if (index == 0) {
			if (activity.currentTab == 1) {
				animation = new TranslateAnimation(activity.tabWidth
						+ activity.indicatorOffset, activity.indicatorOffset,
						0, 0);
			}
			activity.firstTab.setTextColor(activity.getResources().getColor(
					R.color.status_bar));
			if (!activity.firstTab.isSelected()) {
				activity.firstTab.setSelected(true);
				activity.loadPage(index, 58);
			}
			activity.secondTab.setTextColor(activity.getResources().getColor(
					R.color.status_bar_end));
		} else if (index == 1) {
			if (activity.currentTab == 0) {
				animation = new TranslateAnimation(activity.indicatorOffset,
						activity.tabWidth + activity.indicatorOffset, 0, 0);
			}
			activity.secondTab.setTextColor(activity.getResources().getColor(
					R.color.status_bar));
			if (!activity.secondTab.isSelected()) {
				activity.secondTab.setSelected(true);
				activity.loadPage(index, 58);
			}
			activity.firstTab.setTextColor(activity.getResources().getColor(
					R.color.status_bar_end));
		}
		activity.currentTab = index;
		// setFillAfter keeps the indicator at the end position, since the animation does not move
		// its layout.
		if (animation != null) {
			animation.setFillAfter(true);
			animation.setDuration(300);
			activity.indicator.startAnimation(animation);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The returned intent's action is the item id. Each code updates the adapter of its own
		// tab, which must already exist, and the data is then forwarded as this screen's result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case requestCodeFirst:
			case requestCodeSecond:
				if (data != null) {
					String id = data.getAction();
					boolean active = data.getBooleanExtra("status", false);
					String chat = data.getStringExtra("chat");
					String people = data.getStringExtra("people");
					if (requestCode == requestCodeFirst) {
						adapters[0].updateVote(id, active, chat, people);
					} else if (requestCode == requestCodeSecond) {
						adapters[1].updateVote(id, active, chat, people);
					}
					setResult(RESULT_OK, data);
				}

			default:
				break;
			}

		}
	}

	/**
	 * Both are private final with constant initializers, so they can be used as case labels above.
	 */
	private final int requestCodeFirst = 1, requestCodeSecond = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		findViewById(R.id.title_button).setOnClickListener(new BackClickListener(this));
		((TextView) findViewById(R.id.title_text)).setText(getString(R.string.my_requirement));

		firstTab = createTab(getString(R.string.me_public),
				getResources().getColor(R.color.status_bar));
		firstTab.setOnClickListener(new FirstTabClickListener2(this));
		secondTab = createTab(getString(R.string.me_joined),
				getResources().getColor(R.color.status_bar_end));
		secondTab.setOnClickListener(new SecondTabClickListener2(this));
		tabBar = (LinearLayout) findViewById(R.id.tabbar);
		tabBar.addView(firstTab);
		tabBar.addView(secondTab);

		indicator = findViewById(R.id.indicator);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ImageUtils.measureView(tabBar);
		// Each tab is w wide; the indicator is half a tab wide and shifted a quarter tab to centre
		// it. With 1080 px and 2 tabs: w 540, width 270, offset 135.
		int w = dm.widthPixels / tabBar.getChildCount();
		ViewGroup.LayoutParams lp = indicator.getLayoutParams();
		lp.width = w / 2;
		indicatorOffset = w / 4;
		indicator.setLayoutParams(lp);
		tabWidth = w;

		pager = (ViewPager) findViewById(R.id.container);

		// Every per-tab array has length 2, one slot for each tab.
		pages = new ArrayList();
		pageNumbers = new int[2];
		pageLoaded = new boolean[2];
		adapters = new ModelListAdapter[2];
		lists = new RefreshListView[2];

		LayoutInflater layoutInflater = LayoutInflater.from(this);

		View page = layoutInflater.inflate(R.layout.layout_list, null);
		lists[0] = (RefreshListView) page.findViewById(R.id.list);

		lists[0].setLoadMoreListener(new FirstItemProgressCallback(this));

		View page2 = layoutInflater.inflate(R.layout.layout_list, null);
		lists[1] = (RefreshListView) page2.findViewById(R.id.list);
		lists[1].setLoadMoreListener(new SecondItemProgressCallback(this));

		pages.add(page);
		pages.add(page2);

		pager.setAdapter(new ViewPagerAdapter(pages));
		pager.setOnPageChangeListener(new RequirementPageChangeListener(this));

		// This moves the indicator from the left edge to be centred under the first tab.
		Animation animation = new TranslateAnimation(0, indicatorOffset, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		indicator.startAnimation(animation);

		// Marking the first tab selected here means a later selectTab(0) does not load it again.
		firstTab.setSelected(true);

		loadPage(0, 58);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only tabs whose adapter was created have rows to recycle and release.
		for (int i = 0, count = adapters.length; i < count; i++) {
			if (adapters[i] != null) {
				// 释放图片资源
				int subCount = lists[i].getChildCount();
				for (int j = 0; j < subCount; j++) {
					adapters[i].recycleImage(lists[i].getChildAt(j));
				}
				adapters[i].release();
				lists[i].setAdapter(null);
			}
		}
		System.gc();
	}
}

/*
 * Lists bid records on two tabs, each a RefreshListView page inside a ViewPager, with a sliding
 * underline under the selected title. onCreate builds both tabs and pages, sizes the underline
 * from the screen width and loads page 0; switchTab moves the underline and loads a tab the first
 * time it is selected. setList creates a page's adapter on the first data and appends to it
 * afterwards. A result from the detail screen updates the matching item in both adapters and is
 * passed back to this activity's caller.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import ixlalia.zhangzhuan.adapter.CountdownListAdapter;
import ixlalia.zhangzhuan.adapter.ViewPagerAdapter;
import ixlalia.zhangzhuan.view.RefreshListView;
import mivarel.cjx.component.download.ImageUtils;

public class BiddingManagerActivity extends Activity {
	private final int 					requestCode = 5;
	
	final int 							pageSize = 8;

/****************************************** 标题栏 *******************************************/
	TextView 							firstTab, secondTab;//我竞价的 竞价成功的
	LinearLayout 						tabBar;

/****************************************** Pager *******************************************/
	//ViewPager
	ViewPager 							pager;
	//ViewPager的页面
	List 								pageViews;
	//Underscore
	View 								indicator;
	//Pages' info
	int									currentTab = 0;
	/**
	 * Per-page number read by setList: a value above 0 is passed to addItems as true.
	 */
	int[]								pageNumbers;
	boolean[]							loadedFlags;//页面是否已经加载数据
	
	//ViewPager内容部分
	CountdownListAdapter[]				adapters;
	RefreshListView[]					listViews;
	//for move animation
	float								indicatorOffset;
	float								tabWidth;//标题宽

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request code 5 is handled; a missing id becomes -1.
		if (resultCode == RESULT_OK) {
			switch(requestCode) {
			case 5:
				//从详情传来的Id
				if(data != null) {
					int id = data.getIntExtra("id", -1);
					String balance = data.getStringExtra("bid");
					String name = data.getStringExtra("participate");
					if(adapters != null) {
						int length = adapters.length;
						// Both adapters get the update; pages never loaded have a null adapter and
						// are skipped.
						for(int i=0; i < length; i++) {
							if(adapters[i] != null) {
								adapters[i].updateItem(id, balance, name);
							}
						}
					}
					setResult(RESULT_OK, data);//把竞价信息传回去
				}
				break;
			default:
				break;
			}
		}
	}
	//创建标题Tab
	private TextView createTab(String desc, int color) {
		final TextView view = new TextView(this);
		int paddingLeft = 10;
		int paddingTop = 10;
		int paddingRight = 10;
		int paddingBottom = 7;

		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		view.setText(desc);
		view.setSingleLine();
		view.setEllipsize(TextUtils.TruncateAt.END);
		
		// Zero width with weight 1 makes the tabs split the bar width equally.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		view.setLayoutParams(lp);
		view.setTextColor(color);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(16);
		
		return view;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage);
		
		findViewById(R.id.finish).setOnClickListener(new FinishClickListener(this));
		
		((TextView)findViewById(R.id.public_title)).setText(getString(R.string.grab_mine));
		
		Resources res = getResources();
		firstTab = createTab(getString(R.string.bidding), res.getColor(R.color.txt_blue));
		firstTab.setOnClickListener(new FirstTabClickListener(this));
		
		secondTab = createTab(getString(R.string.bid_succ), res.getColor(R.color.txt_another));
		secondTab.setOnClickListener(new SecondTabClickListener(this));
		
		tabBar = (LinearLayout)findViewById(R.id.tab);//标题
		tabBar.addView(firstTab);
		tabBar.addView(secondTab);
		//animation bar
		indicator = findViewById(R.id.tab_indicator);
		//动画横动，标题位置计算
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		//测量标题栏
		ImageUtils.measureView(tabBar);
		
		// Each tab is screen width divided by the tab count; e.g. 1080 / 2 = 540 gives a 270 px
		// underline offset by 135, centred under its tab.
		int tabStepWidth = dm.widthPixels / tabBar.getChildCount();
		//indicator的width
		ViewGroup.LayoutParams lp = indicator.getLayoutParams();
		lp.width = tabStepWidth / 2;
		//indicator move offset
		indicatorOffset = tabStepWidth / 4;
		indicator.setLayoutParams(lp);
		tabWidth = tabStepWidth;
		//底部pager
		pager = (ViewPager)findViewById(R.id.view_pager);
		
		pageViews = new ArrayList();
		//为ViewPager添加内容
		LayoutInflater inflater = LayoutInflater.from(this);
		
		pageNumbers = new int[2];
		loadedFlags = new boolean[2];
		adapters = new CountdownListAdapter[2];
		listViews = new RefreshListView[2];
		
		View firstView = inflater.inflate(R.layout.page_countdown, null);
		listViews[0] = (RefreshListView)firstView.findViewById(R.id.a_list);
		listViews[0].setLoadMoreListener(new FirstListLoadListener(this));
		
		View secondView = inflater.inflate(R.layout.page_countdown, null);
		listViews[1] = (RefreshListView)secondView.findViewById(R.id.a_list);
		listViews[1].setLoadMoreListener(new SecondListLoadListener(this));
		
		pageViews.add(firstView);
		pageViews.add(secondView);
		
		ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		//一进来就有动画
		Animation ani = new TranslateAnimation(0, indicatorOffset, 0, 0);
		ani.setFillAfter(true);//控件保持动画状态
		ani.setDuration(300);
		indicator.startAnimation(ani);
		//显示标题第一个
		firstTab.setSelected(true);
		
		// Token 58 is also used by switchTab, while loadMore passes 60.
		loadRecords(0, 0x0000003a);//58
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Pages whose adapter was never created are skipped, so listViews is only touched for
		// loaded pages.
		int length = adapters.length;
		for(int i=0; i< length; i++) {
			if(adapters[i] != null) {
				int count = listViews[i].getChildCount();
				for (int j=0; j < count; j++) {//释放已经获取的头像
					adapters[i].releaseImages(listViews[i].getChildAt(j));
				}
				adapters[i].release();
				//解绑适配器
				listViews[i].setAdapter(null);
			}
		}
		
		System.gc();
	}
	
	//加载记录
	private void loadRecords(int pos, int token) {
		new LoadBiddingListThread(this, pos, token).start();
	}
	
	//加载更多
	static void loadMore(BiddingManagerActivity activity, int pos) {
		activity.loadRecords(pos, 60);
	}
	
	//设置页面的列表数据
	static void setList(BiddingManagerActivity activity, int pos, List list) {
		// The first data for a page creates its adapter and item listener; later data goes through
		// addItems.
		if(activity.adapters[pos] == null) {
			activity.adapters[pos] = new CountdownListAdapter(list, activity);
			activity.listViews[pos].setAdapter(activity.adapters[pos]);
			activity.listViews[pos].setOnItemClickListener(new BidItemClickListener(activity));
		} else {
			activity.adapters[pos].addItems(list, activity.pageNumbers[pos] > 0);
		}
	}
	
	//切换标题，移动下划线
	static void switchTab(BiddingManagerActivity activity, int tab) {
		// The underline animates only when the tab really changes; e.g. going from tab 1 to tab 0
		// slides it from 540 + 135 = 675 back to 135.
		Animation animation = null;
		if(tab == 0) {
			if(activity.currentTab == 1) {
				animation = new TranslateAnimation(activity.tabWidth + activity.indicatorOffset, activity.indicatorOffset, 0.0F, 0.0F);
			}
			activity.firstTab.setTextColor(activity.getResources().getColor(R.color.txt_blue));
			// setSelected(false) is never called here, so each tab loads only the first time it is
			// chosen; tab 0 starts selected from onCreate and is not reloaded here.
			if(!activity.firstTab.isSelected()) {
				activity.firstTab.setSelected(true);
				activity.loadRecords(tab, 58);
			}
			activity.secondTab.setTextColor(activity.getResources().getColor(R.color.txt_another));
		} else if(tab == 1) {
			if(activity.currentTab == 0) {
				animation = new TranslateAnimation(activity.indicatorOffset, activity.tabWidth + activity.indicatorOffset, 0.0F, 0.0F);
			}
			activity.secondTab.setTextColor(activity.getResources().getColor(R.color.txt_blue));
			if(!activity.secondTab.isSelected()) {
				activity.secondTab.setSelected(true);
				activity.loadRecords(tab, 58);
			}
			activity.firstTab.setTextColor(activity.getResources().getColor(R.color.txt_another));
		}
		activity.currentTab = tab;
		if(animation != null) {
			animation.setFillAfter(true);
			animation.setDuration(300L);
			activity.indicator.startAnimation(animation);
		}
	}
}

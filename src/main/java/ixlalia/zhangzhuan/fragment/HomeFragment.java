/*
 * Hosts a two-page ViewPager, each page holding a pull-to-refresh waterfall list with a rotating
 * ad header above it. Lists load lazily: loadCurrentPage starts a background thread for the
 * selected page, and that thread posts results back to the UI thread, where adapters are created,
 * replaced or appended to. Per-page offset and flag fields are read and written by the listener
 * and thread classes in this package, so they act as shared state between the UI thread and the
 * loaders. Filter choices from ModelFilterActivity and the saved location are sent with each
 * request, and closing the ad header tears down both pages' ads together.
 */
package ixlalia.zhangzhuan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.activity.ModelFilterActivity;
import ixlalia.zhangzhuan.adapter.GoodsAdapter;
import ixlalia.zhangzhuan.adapter.ViewPagerAdapter;
import ixlalia.zhangzhuan.util.ExpandController;
import ixlalia.zhangzhuan.view.MarqueeImageView;
import ixlalia.zhangzhuan.view.MarqueeView;
import ixlalia.zhangzhuan.view.pinterest.MultiColumnListView;

import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;
import mivarel.cjx.component.view.RefreshScrollView;

public final class HomeFragment extends Fragment implements View.OnClickListener {
	/**
	 * JSON key whose value LoadListThread downloads as the launch image when the server reports a
	 * higher version.
	 */
	final String launchImageKey = "launchimage";
	/**
	 * Holds "latitude,longitude" from shared preferences, or stays empty unless both values are
	 * saved; it is sent as the coordinates parameter.
	 */
	StringBuilder location;
	/**
	 * Ties onActivityResult back to the filter screen started from btn_filter.
	 */
	private final int filterRequestCode = 10;
	TextView leftTab, rightTab, tabIndicator;
	MainActivity activity;
	private ViewPager viewPager;
	/**
	 * Index 0 is the first page and index 1 the second; the listeners find each page's progress
	 * bars through these indexes.
	 */
	List pageViews;
	RefreshScrollView firstScroll, secondScroll;
	MultiColumnListView firstList, secondList;
	GoodsAdapter firstAdapter, secondAdapter;
	RelativeLayout firstAdLayout, secondAdLayout;
	MarqueeView firstAdView, secondAdView;
	MarqueeImageView firstAdImage, secondAdImage;
	/**
	 * Ad entries as HashMaps with percent, type, adcontext, adimage and url keys; firstAds is
	 * replaced by LoadListThread on each successful response and set to null when the header is
	 * closed.
	 */
	List firstAds, secondAds;
	/**
	 * Filled lazily by LoadListThread the first time it needs the stored version.
	 */
	SharedPreferences prefs;
	
	/**
	 * Step added to an offset on each load-more; it matches the 14 items requested per call and
	 * the size that marks more data as available.
	 */
	private final int pageSize = 14;
	
	/**
	 * Cached so the pages, lists and adapters are built only once and reused when the view is
	 * created again.
	 */
	private View rootView;
	
	/**
	 * Start index of the next request for each page; zero means a full reload that replaces the
	 * adapter.
	 */
	int firstOffset = 0, secondOffset = 0;
	/**
	 * HasMore is false once a response brings fewer than 14 items; Loading marks a load-more in
	 * flight, Refreshing a full reload in flight, and Loaded that the page has loaded for the
	 * current filter.
	 */
	boolean firstHasMore = true, firstLoading = false, firstRefreshing = false, firstLoaded = false;
	boolean secondHasMore = true, secondLoading = false, secondRefreshing = false, secondLoaded = false;
	String city = null;
	String type = "";
	/**
	 * Default gender filter, also used when the filter result has no gender extra.
	 */
	int gender = 2;
	/**
	 * Half the tab header's width, set by TabWidthListener after the first layout; zero until
	 * then, so indicator animations do not move before that.
	 */
	int tabWidth = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call builds everything, and later calls only reattach the cached view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home, null);
			activity = (MainActivity) getActivity();
			rootView.findViewById(R.id.btn_filter).setOnClickListener(this);
			leftTab = (TextView) rootView.findViewById(R.id.text_left_tab);
			leftTab.setOnClickListener(this);
			rightTab = (TextView) rootView.findViewById(R.id.text_right_tab);
			rightTab.setOnClickListener(this);
			tabIndicator = (TextView) rootView.findViewById(R.id.text_indicator);
			viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
			pageViews = new ArrayList();

			View firstView = inflater.inflate(R.layout.page_model_index, null);
			View secondView = inflater.inflate(R.layout.page_model_index, null);
			
			firstScroll = (RefreshScrollView) firstView.findViewById(R.id.refresh_scroll);
			View firstControllerView = firstView.findViewById(R.id.show_hide_filter);
			firstScroll.setRefreshListener(new FirstRefreshListener(this));
			firstScroll.setStateListener(new ExpandController(activity, firstControllerView.findViewById(R.id.text_show_hide), firstControllerView.findViewById(R.id.image_show_hide), (TextView) firstControllerView.findViewById(R.id.text_show_hide_label)));
			firstList = (MultiColumnListView) firstView.findViewById(R.id.list_model);
			firstAdLayout = (RelativeLayout) inflater.inflate(R.layout.layout_marquee_ad, null);
			firstAdLayout.findViewById(R.id.btn_close).setOnClickListener(this);
			firstAdImage = (MarqueeImageView) firstAdLayout.findViewById(R.id.image_marquee);
			// The view has to be measured before its measured height can be read for the height
			// tag below.
			ImageUtils.measureView(firstAdImage);
			// Width and height tags give ImageLoader2 the target size: the screen width and the
			// measured banner height.
			firstAdImage.setTag(ImageLoader2.widthTag, ((ModelApplication)activity.getApplication()).getScreenWidth(activity));
			firstAdImage.setTag(ImageLoader2.heightTag, firstAdImage.getMeasuredHeight());
			firstAdImage.setVisibility(View.GONE);
			firstAdView = (MarqueeView) firstAdLayout.findViewById(R.id.text_marquee);
			firstAdImage.setOnClickListener(itemClickListener);
			firstAdView.setOnClickListener(itemClickListener);
			// The ad views on the first page are tagged true and those on the second page false.
			firstAdImage.setTag(true);
			firstAdView.setTag(true);
			
			// As a header, the ad layout shifts list positions, which is why the item click
			// listeners subtract the header count.
			firstList.addHeaderView(firstAdLayout);
			
			secondScroll = (RefreshScrollView) secondView.findViewById(R.id.refresh_scroll);
			View secondControllerView = secondView.findViewById(R.id.show_hide_filter);
			secondScroll.setRefreshListener(new SecondRefreshListener(this));
			secondScroll.setStateListener(new ExpandController(activity, secondControllerView.findViewById(R.id.text_show_hide), secondControllerView.findViewById(R.id.image_show_hide), (TextView) secondControllerView.findViewById(R.id.text_show_hide_label)));
			secondList = (MultiColumnListView) secondView.findViewById(R.id.list_model);
			secondAdLayout = (RelativeLayout) inflater.inflate(R.layout.layout_marquee_ad, null);
			secondAdLayout.findViewById(R.id.btn_close).setOnClickListener(this);
			secondAdImage = (MarqueeImageView) secondAdLayout.findViewById(R.id.image_marquee);
			ImageUtils.measureView(secondAdImage);
			secondAdImage.setTag(ImageLoader2.widthTag, ((ModelApplication)activity.getApplication()).getScreenWidth(activity));
			secondAdImage.setTag(ImageLoader2.heightTag, firstAdImage.getMeasuredHeight());
			secondAdImage.setVisibility(View.GONE);
			secondAdView = (MarqueeView) secondAdLayout.findViewById(R.id.text_marquee);
			secondAdImage.setOnClickListener(itemClickListener);
			secondAdView.setOnClickListener(itemClickListener);
			secondAdImage.setTag(false);
			secondAdView.setTag(false);
			
			secondList.addHeaderView(secondAdLayout);
			
			pageViews.add(firstView);
			pageViews.add(secondView);
			viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
			viewPager.setAdapter(new ViewPagerAdapter(pageViews));
			viewPager.setOnPageChangeListener(new PageChangeListener(this));
			
			// A local prefs variable is used here, so the prefs field stays null for
			// LoadListThread to fill later.
			SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.shared_pref_name), Activity.MODE_PRIVATE);
			location = new StringBuilder();
			String latitude = prefs.getString("latitude", "");
			String longitude = prefs.getString("longitude", "");
			// A location is sent only when both coordinates are saved; otherwise an empty string
			// is sent.
			if (!latitude.equals("") && !longitude.equals("")) {
				location.append(latitude + "," + longitude);
			}
			city = activity.getString(R.string.default_city);
			
			View parent = (View)leftTab.getParent();
			// Tab widths depend on the parent's measured width, so they are set after layout by a
			// one-shot listener.
			parent.getViewTreeObserver().addOnGlobalLayoutListener(new TabWidthListener(this, parent));
			
			// The ViewPager starts at item 0, so this loads the first page's list.
			loadCurrentPage();
		} else {
			((ViewGroup) rootView.getParent()).removeView(rootView);
			if (viewPager != null && viewPager.getCurrentItem() != 0) {
				// A zero-length animation puts the indicator back under the current tab, for
				// example 360 px across for page 1 with a tabWidth of 360.
				Animation animation = new TranslateAnimation(0, viewPager.getCurrentItem() * tabWidth, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(0);
				tabIndicator.startAnimation(animation);
			}
			// The lists get their existing adapters back, so loaded data shows again without a new
			// request.
			if (firstAdapter != null) {
				firstList.setAdapter(firstAdapter);
			}
			if (secondAdapter != null) {
				secondList.setAdapter(secondAdapter);
			}
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		if (firstAdapter != null) {
			// Each visible child is handed to the adapter's recycleView before the adapter is
			// detached.
			int lastVisible = firstList.getChildCount();
			for (int i = 0; i < lastVisible; i++) {
				firstAdapter.recycleView(firstList.getChildAt(i));
			}
			firstList.setAdapter(null);
		}
		if (secondAdapter != null) {
			int lastVisible = secondList.getChildCount();
			for (int i = 0; i < lastVisible; i++) {
				secondAdapter.recycleView(secondList.getChildAt(i));
			}
			secondList.setAdapter(null);
		}
		super.onDestroy();
		System.gc();
	}
	
	/**
	 * Each page loads at most once until its Loaded flag is cleared; the flag is set before the
	 * thread starts, so selecting the page again does not send another request.
	 */
	void loadCurrentPage() {
		if (viewPager.getCurrentItem() == 0 && !firstLoaded) {
			firstLoaded = true;
			firstRefreshing = true;
			firstOffset = 0;
			loadFirstPage(58);
		} else if (viewPager.getCurrentItem() == 1 && !secondLoaded) {
			secondLoaded = true;
			secondRefreshing = true;
			secondOffset = 0;
			loadSecondPage(58);
		}
	}
	
	/**
	 * The guards stop a load-more during a reload, during another load-more, or after the last
	 * page; for example, offset 14 becomes 28 and rows from 28 are requested.
	 */
	public final void loadMoreFirst() {
		if (!firstRefreshing && !firstLoading && firstHasMore) {
			firstLoading = true;
			firstOffset += pageSize;
			((View) pageViews.get(0)).findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
			loadFirstPage(60);
		}
	}
	
	void loadFirstPage(final int page) {
		LoadListThread loadListThread = new LoadListThread(this, page);
		loadListThread.start();
	}
	
	// Picks one ad at random, weighted by its "percent" value.
	synchronized void showRandomAd(boolean first) {
		List ads = first ? firstAds : secondAds;
		int sum = 0;
		// The selector is a number from 1 to 100 inclusive.
		int selector = (int)(Math.random() * 100) + 1;
		if (ads != null) {
			int count = ads.size();
			for (int i = 0; i < count; i++) {
				HashMap ad = (HashMap)ads.get(i);
				try {
					// An entry whose percent cannot be parsed as an int is skipped without
					// changing the selector.
					int percent = Integer.parseInt((String)ad.get("percent"));
					sum += percent;
					if (selector <= sum) {
						// Type "0" shows marquee text and type "1" an image; any other type still
						// ends the loop, so no ad is shown.
						if (((String)ad.get("type")).equals("0")) {
							String title = (String)ad.get("adcontext");
							String url = (String)ad.get("url");
							showAd(first, null, title, url);
						} else if (((String)ad.get("type")).equals("1")) {
							String image = (String)ad.get("adimage");
							String url = (String)ad.get("url");
							showAd(first, image, null, url);
						}
						break;
					} else {
						// Each percent is checked against the remaining selector: with percents
						// 30, 50 and 20 and selector 65, 65 is over 30 so the selector becomes 35,
						// then 35 is within 50 and the second ad is chosen; if the percents sum to
						// less than the selector, no ad is chosen.
						selector -= sum;
						sum = 0;
					}
				} catch (ClassCastException | NumberFormatException e) {}
			}
			System.gc();
		}
	}
	
	/**
	 * An image takes priority over text; if both are null or empty, the views are left as they
	 * are.
	 */
	private void showAd(boolean first, String image, String text, String link) {
		MarqueeView adView = first ? firstAdView : secondAdView;
		MarqueeImageView adImage = first ? firstAdImage : secondAdImage;
		if (image != null && image.length() > 0) {
			adView.setVisibility(View.GONE);
			adImage.setVisibility(View.VISIBLE);
			adImage.setTag(ImageLoader2.urlTag, image);
			// The link is stored as the huodong_url tag that BannerClickListener reads when the ad
			// is tapped.
			adImage.setTag(R.id.huodong_url, link);
			ImageLoader2.getInstance().load(activity, adImage, image);
		} else if (text != null && text.length() > 0) {
			adImage.setVisibility(View.GONE);
			adView.setVisibility(View.VISIBLE);
			adView.setTag(R.id.huodong_url, link);
			adView.setMarqueeText(text);
		}
	}
	
	void loadSecondPage(final int page) {
		IndexFetchThread loadListThread = new IndexFetchThread(this, page);
		loadListThread.start();
	}
	
	// Binds the loaded models to the second list; a zero offset replaces the whole list.
	void bindSecondList(List items) {
		// On the first bind the scroll and item click listeners are installed as well, only this
		// once.
		if (secondAdapter == null) {
			secondAdapter = new GoodsAdapter(items, activity);
			secondList.setAdapter(secondAdapter);
			secondList.setOnScrollStateListener(new SecondScrollListener(this));
			secondList.setOnItemClickListener(new SecondItemClickListener(this));
		} else if (secondOffset == 0) {
			secondList.setAdapter(null);
			secondList.resetList();
			secondAdapter.release();
			secondAdapter = null;
			secondAdapter = new GoodsAdapter(items, activity);
			secondList.setAdapter(secondAdapter);
		} else {
			// Offsets here are always positive, so updateItems is called with true.
			secondAdapter.updateItems(items, secondOffset > 0);
		}
	}
	
	public final void loadMoreSecond() {
		if (!secondRefreshing && !secondLoading && secondHasMore) {
			secondLoading = true;
			secondOffset += pageSize;
			((View) pageViews.get(1)).findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
			loadSecondPage(60);
		}
	}
	
	/**
	 * Jumps the list on the current page back to its first row, which is the ad header.
	 */
	public final void scrollToTop() {
		if (viewPager.getCurrentItem() == 0) {
			firstList.setSelection(0);
		} else {
			secondList.setSelection(0);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// After the ads are closed the layouts are null, so these pauses and resumes are skipped.
		if (firstAdLayout != null) {
			firstAdView.pause();
			firstAdImage.pause();
		}
		if (secondAdLayout != null) {
			secondAdView.pause();
			secondAdImage.pause();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (firstAdLayout != null) {
			firstAdView.resume();
			firstAdImage.resume();
		}
		if (secondAdLayout != null) {
			secondAdView.resume();
			secondAdImage.resume();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A filter result stores the new city, gender and type and clears both Loaded flags, so
		// the current page reloads now and the other page reloads when next selected.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == filterRequestCode) {
				if (data != null) {
					city = data.getStringExtra("city");
					gender = data.getIntExtra("gender", 2);
					type = data.getStringExtra("type");
					firstLoaded = false;
					secondLoaded = false;
					loadCurrentPage();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_left_tab:
		case R.id.text_right_tab:
			Animation animation;
			int current = viewPager.getCurrentItem();
			int item = 0;
			// Either tab switches to the other page; the ads on the page being left are paused,
			// those on the page being shown are resumed, and the indicator takes the new tab's
			// label.
			if (current == 0) {
				item = 1;
				if (firstAdLayout != null && firstAds != null) {
					firstAdView.pause();
					firstAdImage.pause();
				}
				if (secondAdLayout != null && secondAds != null) {
					secondAdView.resume();
					secondAdImage.resume();
				}
				tabIndicator.setText(rightTab.getText());
			} else {
				item = 0;
				if (secondAdLayout != null && secondAds != null) {
					secondAdView.pause();
					secondAdImage.pause();
				}
				if (firstAdLayout != null && firstAds != null) {
					firstAdView.resume();
					firstAdImage.resume();
				}
				tabIndicator.setText(leftTab.getText());
			}
			// The indicator slides from the current tab to the new one; with a tabWidth of 360,
			// moving to page 1 animates from 0 to 360 px over 250 ms.
			animation = new TranslateAnimation(current * tabWidth, item * tabWidth, 0, 0);
			viewPager.setCurrentItem(item, true);
			animation.setFillAfter(true);
			animation.setDuration(250);
			tabIndicator.startAnimation(animation);
			break;
		case R.id.btn_filter:
			Intent intent = new Intent(activity, ModelFilterActivity.class);
			intent.putExtra("city", city);
			intent.putExtra("gender", gender);
			intent.putExtra("type", type);
			startActivityForResult(intent, filterRequestCode);
			break;
		// A single close button removes the ad headers of both pages; afterwards the null layouts
		// make AdRunnable and the lifecycle methods skip all ad work.
		case R.id.btn_close:
			firstAdLayout.removeAllViews();
			firstAdLayout = null;
			if (firstAds != null) {
				firstAdView.pause();
				firstAdImage.pause();
				firstAdImage.release();
				firstAds.clear();
				firstAds = null;
			}
			firstAdView = null;
			firstAdImage = null;
			if (firstAdapter != null) {
				// Notifying the adapter refreshes the list after the header's contents are
				// removed.
				firstAdapter.notifyDataSetChanged();
			}
			
			secondAdLayout.removeAllViews();
			secondAdLayout = null;
			if (secondAds != null) {
				secondAdView.pause();
				secondAdImage.pause();
				secondAdImage.release();
				secondAds.clear();
				secondAds = null;
			}
			secondAdView = null;
			secondAdImage = null;
			if (secondAdapter != null) {
				secondAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
	
	/**
	 * One shared listener for all four ad views, built in the field initializer so it exists
	 * before onCreateView assigns it.
	 */
	View.OnClickListener itemClickListener = new BannerClickListener(this);
	
	private HomeCallback homeCallback = new HomeListener(this);
}

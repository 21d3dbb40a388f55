package ixlalia.zhangzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ixlalia.zhangzhuan.activity.BidDetailActivity;
import ixlalia.zhangzhuan.activity.BiddingPublishActivity;
import ixlalia.zhangzhuan.activity.BiddingManagerActivity;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.activity.RechargeActivity;
import ixlalia.zhangzhuan.activity.RequestCreateActivity;
import ixlalia.zhangzhuan.activity.RequirementManagerActivity;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;
import ixlalia.zhangzhuan.util.WeChatShare;

/** The auction, requirement and wallet jobs, each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BiddingJobsTest {

	static final String ME = "13900001001";
	static final String OTHER = "13900001002";

	@After
	public void closeApp() {
		AppHost.closeAll();
	}

	@Before
	public void setUp() throws Exception {
		AppHost.reset();
		AppHost.login(OTHER, "secret");
		AppHost.login(ME, "secret");
	}

	/** Sets a user's wallet in the stand-in and logs the app in again as ME, so it reads the balance. */
	private static void wallet(String phone, double beans) throws Exception {
		synchronized (AppHost.server().state) {
			AppHost.server().state.users.get(phone).profile.put("wallet", beans);
		}
		AppHost.login(ME, "secret");
	}

	private static double wallet(String phone) {
		synchronized (AppHost.server().state) {
			return ((Number) AppHost.server().state.users.get(phone).profile.get("wallet")).doubleValue();
		}
	}

	/** A user's app publishes an auction of cakes (5 beans each), starting at 1, ending in endMs; the app is then ME's again. */
	private static int publishAs(String phone, String title, long endMs) throws Exception {
		AppHost.login(phone, "secret");
		assertEquals(0, ApiClient.request("bidding_add.php?", "gift_id", 2, "quantity", 1, "title", title, "content", "陪唱一首",
				"increase", 1, "activitytime", System.currentTimeMillis() + endMs).getCount());
		int id = newestAuction();
		AppHost.login(ME, "secret");
		return id;
	}

	/** The id of the logged-in user's newest auction. */
	private static int newestAuction() {
		return JsonParser.parseActivityList(ApiClient.request("bidding_initiate.php?", "start", 0, "finish", 1).getContent()).get(0).getStatus();
	}

	/** Runs the app's threads and timers for a while, as time passes. */
	private static void pass(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			AppHost.settle();
		}
	}

	/** The dialog shown last. */
	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Activity a, String text) {
		click(a.getWindow().getDecorView(), text);
	}

	/** Clicks the visible view showing this text. */
	private static void click(View root, String text) {
		View v = find(root, text);
		assertTrue("no view showing " + text + " in " + AppHost.texts(root), v != null);
		v.performClick();
		AppHost.settle();
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The visible texts of the screen, laid out 480 px wide. */
	private static String screen(Activity a) {
		a.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		a.getWindow().getDecorView().layout(0, 0, 480, 4000);
		return AppHost.texts(a.getWindow().getDecorView()).toString();
	}

	/** my auctions, joined (tab 0) and started (tab 1). */
	@Test
	public void myAuctionsJoinedAndStarted() throws Exception {
		int sing = publishAs(OTHER, "陪唱", 60000);
		publishAs(ME, "陪跑", 60000);
		wallet(ME, 100);
		assertEquals(0, ApiClient.request("bidding_gifts.php?", "id", sing, "quantity", 1).getCount());
		MainActivity main = mainOn(R.string.tab_auction);
		barButton(main, "我的竞价");
		BiddingManagerActivity manager = (BiddingManagerActivity) AppHost.next();
		assertTrue(screen(manager), screen(manager).contains("陪唱"));
		assertTrue(!screen(manager).contains("陪跑"));
		click(manager, "我发起的");
		((ViewPager) manager.findViewById(R.id.view_pager)).setCurrentItem(1, false);
		AppHost.settle();
		assertTrue(screen(manager), screen(manager).contains("陪跑"));
	}

	/** an auction's detail from my list: header, countdown, records; when the time is up it reloads as ended. */
	@Test
	public void auctionDetailCountsDownAndReloads() throws Exception {
		long end = System.currentTimeMillis() + 6000;
		publishAs(ME, "陪跑", 6000);
		MainActivity main = mainOn(R.string.tab_auction);
		barButton(main, "我的竞价");
		BiddingManagerActivity manager = (BiddingManagerActivity) AppHost.next();
		((ViewPager) manager.findViewById(R.id.view_pager)).setCurrentItem(1, false);
		AppHost.settle();
		ListView list = (ListView) ((View) ((ViewPager) manager.findViewById(R.id.view_pager)).getChildAt(1)).findViewById(R.id.a_list);
		screen(manager);
		list.performItemClick(list.getChildAt(0), 0, 0);
		BidDetailActivity detail = (BidDetailActivity) AppHost.next();
		String shown = screen(detail);
		assertTrue(shown, shown.contains("陪跑") && shown.contains("我要竞价") && shown.contains("起拍1个，每次加1个"));
		pass(end + 1500 - System.currentTimeMillis());
		assertTrue(screen(detail), screen(detail).contains("已结束"));
	}
	/** The auction tab's newest card tapped: its detail, as the tab opens it. */
	private static BidDetailActivity openNewestFromTab() {
		MainActivity main = mainOn(R.string.tab_auction);
		ListView list = (ListView) main.findViewById(R.id.biddingListView);
		list.performItemClick(list.getChildAt(0), 0, 0);
		return (BidDetailActivity) AppHost.next();
	}

	/** The tab's bars shown by the action button, then one of them tapped. */
	private static void barButton(MainActivity main, String text) {
		main.findViewById(R.id.action_button).performClick();
		click(main, text);
	}

	/** a bid within the balance is taken and paid; one beyond it opens the insufficient dialog, whose button opens the recharge. */
	@Test
	public void bidBehindTheBalanceCheck() throws Exception {
		int id = publishAs(OTHER, "陪唱", 60000);
		wallet(ME, 10);
		BidDetailActivity detail = openNewestFromTab();
		click(detail, "我要竞价");
		assertTrue(AppHost.texts(dialog().getWindow().getDecorView()).toString(), AppHost.texts(dialog().getWindow().getDecorView()).contains("10.00豆"));
		click(dialog().getWindow().getDecorView(), "出价");
		assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(5.0, wallet(ME), 0);
		assertTrue(screen(detail).contains("出价1个蛋糕"));
		click(detail, "我要竞价");
		Dialog bid = dialog();
		((EditText) bid.findViewById(R.id.present_count)).setText("3");
		click(bid.getWindow().getDecorView(), "出价");
		assertTrue(AppHost.texts(dialog().getWindow().getDecorView()).contains("余额不足，请先充值"));
		click(dialog().getWindow().getDecorView(), "去充值");
		assertEquals(RechargeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals(5.0, wallet(ME), 0);
	}
	/** the winner of a finished auction rates it and confirms the deal, which pays the publisher. */
	@Test
	public void rateAndConfirmAFinishedAuction() throws Exception {
		int id = publishAs(OTHER, "陪唱", 1500);
		wallet(OTHER, 0);
		wallet(ME, 10);
		assertEquals(0, ApiClient.request("bidding_gifts.php?", "id", id, "quantity", 2).getCount());
		Thread.sleep(1600);
		BidDetailActivity detail = openNewestFromTab();
		click(detail, "评价");
		click(detail, "好评");
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		click(detail, "确认成交");
		click(dialog().getWindow().getDecorView(), "确认");
		assertEquals("已确认成交", ShadowToast.getTextOfLatestToast());
		assertEquals(10.0, wallet(OTHER), 0);
		assertEquals("好评", ((TextView) detail.findViewById(R.id.bidding_button)).getText().toString());
	}
	/** publish an auction: end time from the wheels, a gift and quantity from the present screen, a cropped photo, theme, range and content. */
	@Test
	public void publishAnAuction() throws Exception {
		MainActivity main = mainOn(R.string.tab_auction);
		barButton(main, "发起竞价");
		Intent opened = shadowOf(main).peekNextStartedActivityForResult().intent;
		BiddingPublishActivity publish = (BiddingPublishActivity) AppHost.next();
		((EditText) publish.findViewById(R.id.et_create_theme)).setText("新发布的陪唱");
		((EditText) publish.findViewById(R.id.et_create_range)).setText("2");
		((EditText) publish.findViewById(R.id.et_create_content)).setText("陪唱一首");
		publish.findViewById(R.id.tv_create_time).performClick();
		NumberPicker year = (NumberPicker) ((android.view.ViewGroup) publish.findViewById(R.id.wheelLayout)).getChildAt(0);
		year.setValue(year.getValue() + 1);
		click(publish, "确定");
		publish.findViewById(R.id.tv_create_cost).performClick();
		Intent present = shadowOf(publish).getNextStartedActivity();
		assertEquals(2, present.getIntExtra("type", 0));
		shadowOf(publish).receiveResult(present, Activity.RESULT_OK, new Intent().putExtra("name", "蛋糕").putExtra("pay", 3).putExtra("id", "2"));
		publish.findViewById(R.id.iv_create_photo).performClick();
		click(publish, "从相册选择");
		File photo = File.createTempFile("photo", ".jpg");
		Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("photo", photo.getPath()));
		Intent crop = shadowOf(publish).getNextStartedActivity();
		java.nio.file.Files.copy(photo.toPath(), new File(crop.getStringExtra("savePath")).toPath());
		shadowOf(publish).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// a rotation after the gift and the cropped photo were chosen: both come back and are sent
		publish = AppHost.recreate(publish);
		((EditText) publish.findViewById(R.id.et_create_range)).setText("99999999999");
		click(publish, "发布");
		assertEquals(publish.getString(R.string.bid_range_hint), ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.et_create_range)).setText("2");
		click(publish, "发布");
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(publish.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
		shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
		AppHost.settle();
		assertEquals("新发布的陪唱", ((TextView) ((ListView) main.findViewById(R.id.biddingListView)).getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
		String detail = ApiClient.request("bidding_detailed.php?", "id", newestAuction()).getContent();
		assertTrue(detail, detail.contains("\"title\":\"新发布的陪唱\"") && detail.contains("\"giftname\":\"蛋糕\"") && detail.contains("起拍3个，每次加2个")
				&& detail.contains("/upload/"));
	}
	/** Fills and passes the create screen's first step: description, people, a time a year ahead, contact and note. */
	private static RequestCreateActivity createStepOne(String desc) {
		RequestCreateActivity create = (RequestCreateActivity) AppHost.next();
		((EditText) create.findViewById(R.id.task_desc_editor)).setText(desc);
		((EditText) create.findViewById(R.id.people_editor)).setText("2");
		create.findViewById(R.id.time_editor).performClick();
		NumberPicker year = (NumberPicker) ((android.view.ViewGroup) create.findViewById(R.id.time_wheel)).getChildAt(0);
		year.setValue(year.getValue() + 1);
		click(create, "确定");
		((EditText) create.findViewById(R.id.number_editor)).setText("13800000001");
		((EditText) create.findViewById(R.id.credence_editor)).setText("周末下午");
		click(create, "下一步");
		return create;
	}

	/** create a requirement in two steps; a reward beyond the balance is refused by the stand-in, one within it is paid. */
	@Test
	public void createARequirement() throws Exception {
		wallet(ME, 6);
		MainActivity main = mainOn(R.string.tab_request);
		main.findViewById(R.id.action_button).performClick();
		click(main, "发布需求");
		Intent opened = shadowOf(main).peekNextStartedActivityForResult().intent;
		RequestCreateActivity create = createStepOne("找人拍照");
		assertTrue(screen(create), screen(create).contains("6.00豆子"));
		((EditText) create.findViewById(R.id.berry_number_input)).setText("8");
		click(create, "发布");
		assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
		assertEquals(6.0, wallet(ME), 0);
		((EditText) create.findViewById(R.id.berry_number_input)).setText("5");
		click(create, "线下");
		click(create, "发布");
		assertTrue(create.isFinishing());
		assertEquals(1.0, wallet(ME), 0);
		shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
		AppHost.settle();
		View row = ((ListView) main.findViewById(R.id.request_list_simple)).getChildAt(0);
		assertEquals("找人拍照", ((TextView) row.findViewById(R.id.nameView_1)).getText().toString());
		assertEquals("线下", ((TextView) row.findViewById(R.id.nicknameView_1)).getText().toString());
		assertEquals("5", ((TextView) row.findViewById(R.id.birthdayView_1)).getText().toString());
	}

	/** The main screen on a tab, as the menu grid switches it. */
	private static MainActivity mainOn(int tab) {
		MainActivity main = AppHost.start(MainActivity.class, new Intent());
		AppHost.tapMenuCell(main, tab);
		screen(main);
		return main;
	}

	/** A finger pulling the view down by dy and letting go. */
	private static void pull(View view, int dy) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 100; y <= 100 + dy; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + dy + 120, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
		AppHost.settle();
	}

	/** The list scrolled to its end and come to rest. */
	private static void scrollToEnd(ListView list) {
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(100);
			AppHost.settle();
		}
		((android.widget.AbsListView.OnScrollListener) list).onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.settle();
	}

	/** the auction tab: cards with a live countdown, load more, pull to refresh; the action button shows and hides the bars. */
	@Test
	public void auctionTab() throws Exception {
		for (int i = 1; i <= 9; i++) {
			publishAs(OTHER, "竞价" + i, 600000);
		}
		MainActivity main = mainOn(R.string.tab_auction);
		ListView list = (ListView) main.findViewById(R.id.biddingListView);
		assertEquals(8, list.getAdapter().getCount());
		TextView countdown = (TextView) list.getChildAt(0).findViewById(R.id.rightBottomTxt);
		String before = countdown.getText().toString();
		assertTrue(screen(main), screen(main).contains("竞价9") && before.startsWith("剩余"));
		pass(1500);
		assertTrue(!before.equals(countdown.getText().toString()));
		scrollToEnd(list);
		assertTrue(list.getAdapter().getCount() > 8);
		publishAs(OTHER, "竞价10", 600000);
		list.setSelection(0);
		screen(main);
		pull(main.findViewById(R.id.refreshScrollView), 400);
		assertEquals(8, list.getAdapter().getCount());
		assertTrue(screen(main), screen(main).contains("竞价10"));
		View bar = main.findViewById(R.id.bidNavigationLayout);
		main.findViewById(R.id.action_button).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		main.findViewById(R.id.action_button).performClick();
		assertEquals(View.GONE, bar.getVisibility());
		// leaving destroys the tab's fragment; each later visit shows the cards again
		for (int visit = 0; visit < 2; visit++) {
			AppHost.tapMenuCell(main, R.string.tab_home);
			AppHost.tapMenuCell(main, R.string.tab_auction);
			assertEquals(8, list.getAdapter().getCount());
		}
	}
	/** A user's app creates a requirement with this reward, due in a day; the app is then ME's again. */
	private static void requireAs(String phone, String title, int reward) throws Exception {
		synchronized (AppHost.server().state) {
			AppHost.server().state.users.get(phone).profile.put("wallet", 1000.0);
		}
		AppHost.login(phone, "secret");
		assertEquals(0, ApiClient.request("beansactivity.php?", "title", title, "content", "周末", "activitytime", System.currentTimeMillis() + 86400000L,
				"address", phone, "cat_id", 2, "credence", reward, "exes", 1).getCount());
		AppHost.login(ME, "secret");
	}

	/** the requirements tab: two tabs, load more, pull to refresh, and its menu (create, manage, offer beans with the contact button). */
	@Test
	public void requirementsTab() throws Exception {
		for (int i = 1; i <= 9; i++) {
			requireAs(OTHER, "需求" + i, 4 + i);
		}
		MainActivity main = mainOn(R.string.tab_request);
		ListView list = (ListView) main.findViewById(R.id.request_list_simple);
		assertEquals(8, list.getAdapter().getCount());
		assertTrue(screen(main), screen(main).contains("需求9"));
		scrollToEnd(list);
		assertTrue(list.getAdapter().getCount() > 8);
		requireAs(OTHER, "需求10", 50);
		list.setSelection(0);
		screen(main);
		pull(main.findViewById(R.id.request_scroll_simple), 400);
		assertEquals(8, list.getAdapter().getCount());
		assertTrue(screen(main), screen(main).contains("需求10"));
		click(main, "高额悬赏");
		assertEquals("50", ((TextView) list.getChildAt(0).findViewById(R.id.birthdayView_1)).getText().toString());
		main.findViewById(R.id.action_button).performClick();
		click(main, "送豆子");
		assertTrue(AppHost.texts(dialog().getWindow().getDecorView()).contains("如需帮助请联系客服：4000000000"));
		click(dialog().getWindow().getDecorView(), "联系客服");
		assertEquals("tel:4000000000", shadowOf(main).getNextStartedActivity().getDataString());
		main.findViewById(R.id.action_button).performClick();
		click(main, "我的需求");
		assertEquals(RequirementManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
	/** The last report the stand-in received, as "username content". */
	private static String lastReport() {
		synchronized (AppHost.server().state) {
			List<java.util.Map<String, Object>> reports = AppHost.server().state.reports;
			java.util.Map<String, Object> last = reports.get(reports.size() - 1);
			return last.get("username") + " " + last.get("content");
		}
	}

	/** report an auction's publisher with one of the four reasons. */
	@Test
	public void reportAnAuction() throws Exception {
		int id = publishAs(OTHER, "陪唱", 60000);
		BidDetailActivity detail = openNewestFromTab();
		click(detail, "举报");
		click(dialog().getWindow().getDecorView(), "广告骚扰");
		assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
		assertEquals(OTHER + " 广告骚扰", lastReport());
	}

	/** a requirement's detail from the tab: comment, join, report its poster. */
	@Test
	public void requirementDetail() throws Exception {
		requireAs(OTHER, "找人陪练", 20);
		MainActivity main = mainOn(R.string.tab_request);
		ListView list = (ListView) main.findViewById(R.id.request_list_simple);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = AppHost.next();
		assertTrue(screen(detail), screen(detail).contains("找人陪练") && screen(detail).contains("我要报名"));
		((EditText) detail.findViewById(R.id.comment_input)).setText("我可以");
		click(detail, "发送");
		assertEquals("1", ((TextView) detail.findViewById(R.id.activity_comment)).getText().toString());
		assertTrue(screen(detail), screen(detail).contains("我可以"));
		click(detail, "我要报名");
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ((TextView) detail.findViewById(R.id.activity_apply)).getText().toString());
		assertTrue(screen(detail).contains("已报名"));
		click(detail, "举报");
		click(dialog().getWindow().getDecorView(), "欺诈");
		assertEquals(OTHER + " 欺诈", lastReport());
	}
	/** my requirements from the tab's menu: published (tab 0) and joined (tab 1), each opening its detail. */
	@Test
	public void myRequirementsPublishedAndJoined() throws Exception {
		requireAs(OTHER, "别人的需求", 9);
		String theirs = JsonParser.parseActivityDetailList(ApiClient.request("beanslist.php?", "start", 0, "finish", 1).getContent()).get(0).getPhone();
		assertEquals(0, ApiClient.request("beansentername.php?", "id", theirs).getCount());
		requireAs(ME, "我发的需求", 6);
		MainActivity main = mainOn(R.string.tab_request);
		main.findViewById(R.id.action_button).performClick();
		click(main, "我的需求");
		Activity manager = AppHost.next();
		assertTrue(screen(manager), screen(manager).contains("我发的需求") && !screen(manager).contains("别人的需求"));
		click(manager, "我参与的");
		ViewPager pager = (ViewPager) manager.findViewById(R.id.container);
		pager.setCurrentItem(1, false);
		AppHost.settle();
		assertTrue(screen(manager), screen(manager).contains("别人的需求"));
		ListView joined = (ListView) pager.getChildAt(1).findViewById(R.id.list);
		joined.performItemClick(joined.getChildAt(0), 0, 0);
		Activity detail = AppHost.next();
		assertTrue(screen(detail), screen(detail).contains("别人的需求") && screen(detail).contains("已报名"));
	}
	/** a follow made on another screen (its broadcast) marks the poster's requirement in the tab as followed. */
	@Test
	public void followElsewhereUpdatesTheRequirementsTab() throws Exception {
		requireAs(OTHER, "关注后的需求", 7);
		MainActivity main = mainOn(R.string.tab_request);
		ListView list = (ListView) main.findViewById(R.id.request_list_simple);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("attention", -1));
		main.sendBroadcast(new Intent("ixlalia.zhangzhuan.follow").putExtra("username", OTHER).putExtra("attention", true));
		AppHost.settle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals("关注后的需求", detail.getStringExtra("title"));
		assertEquals(1, detail.getIntExtra("attention", -1));
	}
	/** recharge from the wallet tab: the offers, an order, the pay page says unpaid; back on the wallet the balance is unchanged. */
	@Test
	public void rechargeStaysUnpaid() throws Exception {
		wallet(ME, 3);
		MainActivity main = mainOn(R.string.tab_wallet);
		main.findViewById(R.id.tvRecharge).performClick();
		Activity recharge = AppHost.next();
		assertTrue(screen(recharge), screen(recharge).contains("100豆，赠10豆"));
		click(recharge, "支付100元");
		Intent pay = shadowOf(recharge).peekNextStartedActivityForResult().intent;
		Activity web = AppHost.next();
		String page = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadData().data;
		// the order number ends in the device's id
		assertTrue(page, page.contains("未支付") && page.contains("ANDROID" + AppHost.DEVICE_ID + ","));
		web.findViewById(R.id.back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
		shadowOf(recharge).receiveResult(pay, Activity.RESULT_OK, null);
		recharge.finish();
		AppHost.settle();
		assertEquals(3.0, wallet(ME), 0);
		assertEquals("3", ((TextView) main.findViewById(R.id.balance)).getText().toString());
	}
	/** withdraw from the wallet tab: account and amount, the WeChat share the screen waits for, then the withdrawal; the wallet reloads. */
	@Test
	public void withdrawAfterTheShare() throws Exception {
		android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		// the app's statics outlive a test under Robolectric: a fresh start has no WeChat client bound yet
		WeChatShare.instance = null;
		wallet(ME, 800);
		MainActivity main = mainOn(R.string.tab_wallet);
		main.findViewById(R.id.tvWithdraws).performClick();
		Activity withdraw = AppHost.next();
		((EditText) withdraw.findViewById(R.id.number_input)).setText("张三");
		((EditText) withdraw.findViewById(R.id.number_hint)).setText("zhangsan@example.com");
		((EditText) withdraw.findViewById(R.id.amount_input)).setText("21474837");
		assertEquals("2147483700.00", ((TextView) withdraw.findViewById(R.id.account_balance)).getText().toString());
		((EditText) withdraw.findViewById(R.id.amount_input)).setText("5");
		assertEquals("500.00", ((TextView) withdraw.findViewById(R.id.account_balance)).getText().toString());
		click(withdraw, "提交");
		assertTrue(AppHost.texts(dialog().getWindow().getDecorView()).contains("提现前请先分享到微信朋友圈"));
		click(dialog().getWindow().getDecorView(), "分享到朋友圈");
		String link = com.tencent.mm.sdk.openapi.e.lastRequest.b.mediaObject.webpageUrl;
		assertTrue(link, new java.net.URL(link).getPath().endsWith("/" + AppHost.server().state.users.get(ME).profile.get("idkey")));
		AppHost.next();
		AppHost.settle();
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		assertEquals(300.0, wallet(ME), 0);
		withdraw.finish();
		AppHost.settle();
		assertEquals("300", ((TextView) main.findViewById(R.id.balance)).getText().toString());
		synchronized (AppHost.server().state) {
			List<java.util.Map<String, Object>> journal = AppHost.server().state.users.get(ME).journal;
			assertEquals("提现5元至支付宝 zhangsan@example.com", journal.get(journal.size() - 1).get("txt"));
		}
	}
}

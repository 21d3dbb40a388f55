/*
 * Starts the app's screens under Robolectric against the shared BackendServer and checks
 * user-facing jobs end to end: first run, splash, update offer, saved login, menus and tabs,
 * network loss, home list and filter, pushed messages, the web screen, photo upload and sharing.
 * Each test seeds server state directly or through ApiClient as some user. It then drives views
 * with clicks, touches, broadcasts and activity results. Background work is waited for through
 * until, which alternates AppHost.settle with main-looper time. setUp resets the host and clears
 * preferences; closeApp closes the screens and removes the seeded no-percent ads.
 */
package ixlalia.zhangzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import backendstub.State;
import com.tencent.android.tpush.XGPushManager;
import ixlalia.zhangzhuan.activity.ChatActivity;
import ixlalia.zhangzhuan.activity.GuideActivity;
import ixlalia.zhangzhuan.activity.ImageSelectActivity;
import ixlalia.zhangzhuan.activity.InfoDetailActivity;
import ixlalia.zhangzhuan.activity.ModelFilterActivity;
import ixlalia.zhangzhuan.activity.LaunchActivity;
import ixlalia.zhangzhuan.activity.LoginActivity;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.activity.RechargeActivity;
import ixlalia.zhangzhuan.activity.RecommendActivity;
import ixlalia.zhangzhuan.activity.WithDrawsActivity;
import ixlalia.zhangzhuan.activity.WebActivity;
import ixlalia.zhangzhuan.fragment.AgreementFragment;
import ixlalia.zhangzhuan.fragment.BiddingTabFragment;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.wxapi.WXEntryActivity;
import ixlalia.zhangzhuan.view.pinterest.MultiColumnListView;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	/**
	 * Written under the "id" preference before the main screen starts. With it stored,
	 * GuideActivity finishes at once and forwards to MainActivity, as the guide test's second half
	 * checks, so the other tests skip the guide.
	 */
	private static final int VERSION = 1;

	@After
	public void closeApp() {
		AppHost.closeAll();
		// Ads seeded with adcontext "无比例" by noPercentAd are taken back out of both seed lists
		// here. The server state outlives a single test, so the next test's ad lists would
		// otherwise start with them.
		for (String ads : new String[] {"menu_ads", "banners"}) {
			AppHost.server().state.seedList(ads).removeIf(ad -> "无比例".equals(((Map<?, ?>) ad).get("adcontext")));
		}
	}

	@Before
	public void setUp() {
		// Preferences are cleared after the reset so every test starts with no stored version,
		// saved account or location.
		AppHost.reset();
		prefs().edit().clear().commit();
	}

	private static SharedPreferences prefs() {
		Context app = RuntimeEnvironment.getApplication();
		// The file name comes from the app's own pref_file string, so the test reads and writes
		// the same file the app does; mode 0 is Context.MODE_PRIVATE.
		return app.getSharedPreferences(app.getString(R.string.pref_file), 0);
	}

	/** The launcher's way into the main screen for a known version (the guide and the new-feature overlay seen). */
	private static MainActivity startMain() {
		// commit stores the value synchronously, so it is there before the activity reads it
		// during start-up.
		prefs().edit().putInt("id", VERSION).commit();
		return AppHost.start(MainActivity.class, new Intent());
	}

	private static State.User user(String phone, String name) {
		// The server state is locked while the user is added and named, as these tests do whenever
		// they change that state. Every user made here gets the password pw123456 that the tests
		// log in with.
		synchronized (AppHost.server().state) {
			State.User u = AppHost.server().state.addUser(phone, "pw123456");
			u.profile.put("name", name);
			return u;
		}
	}

	private static void until(BooleanSupplier done) {
		// Waits by wall clock for up to 10 seconds. Each round runs AppHost.settle and then
		// advances the main looper by 100 ms, so timers the app posts also come due.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			AppHost.settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Checked once more after the loop, so a condition still false at the deadline fails the
		// test instead of passing silently.
		assertTrue(done.getAsBoolean());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static Intent nextStarted() {
		// Each call takes the next intent from the application's started-activity queue, so that
		// intent is consumed and is not seen again.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The activity of this class (null: an implicit intent) the app asked for, among those it started. */
	private static Intent started(Class<? extends Activity> type) {
		// Intents that do not match are dropped on the way, so a later call only sees what came
		// after the match. With type null the first intent with no component (such as a tel: or
		// SMS hand-off) is returned, and null once the queue runs dry.
		for (Intent i = nextStarted(); i != null; i = nextStarted()) {
			if (type == null ? i.getComponent() == null : i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
				return i;
			}
		}
		return null;
	}

	@Test
	public void firstRunShowsTheGuideWhoseLastPageOpensTheMainScreen() {
		GuideActivity guide = AppHost.start(GuideActivity.class, null);
		// The guide's content view holds the pager as its first child.
		ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(5, pager.getAdapter().getCount());
		// Pages 1 to 4 are shown in turn, so the pager lays out the later pages, the last one
		// included.
		for (int page = 1; page < 5; page++) {
			pager.setCurrentItem(page, false);
			AppHost.settle();
		}
		// Only children with click listeners are tapped. One of them is then expected to have
		// started MainActivity and finished the guide.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		assertNotNull(started(MainActivity.class));
		assertTrue(guide.isFinishing());

		// Second run: with the version stored, the guide finishes without any tap and forwards
		// straight to the main screen.
		prefs().edit().putInt("id", VERSION).commit();
		GuideActivity again = AppHost.start(GuideActivity.class, null);
		assertTrue(again.isFinishing());
		assertNotNull(started(MainActivity.class));
	}

	@Test
	public void splashClosesOnceCacheCleanIsDoneAndItsMinimumTimeIsUp() {
		// Starting the main screen asks for LaunchActivity. The splash is then started with that
		// very intent and polled until it finishes itself.
		startMain();
		Intent splash = started(LaunchActivity.class);
		assertNotNull(splash);
		LaunchActivity launch = AppHost.start(LaunchActivity.class, splash);
		until(launch::isFinishing);
	}

	@Test
	public void offeredUpdateShowsItsDialogWhoseButtonOpensTheDownload() {
		// The seed's release entry is swapped for one with versioncode 2 and put back in finally,
		// because the seed is shared with later tests.
		Map<String, Object> seed = AppHost.server().state.seed;
		Object release = seed.get("release");
		Map<String, Object> newer = new LinkedHashMap<String, Object>();
		newer.put("versioncode", 2);
		newer.put("message", "2.0 新版本");
		newer.put("url", "http://127.0.0.1/new.apk");
		seed.put("release", newer);
		try {
			MainActivity main = startMain();
			// The update dialog is expected as soon as the main screen is up, carrying the release
			// message.
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("2.0 新版本"));
			// Drains every intent started so far, so the next one read is the one the button
			// starts.
			while (nextStarted() != null) {
			}
			// Going by these assertions, update_cancel opens the download URL with ACTION_VIEW and
			// finishes the main screen.
			dialog.findViewById(R.id.update_cancel).performClick();
			Intent view = nextStarted();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://127.0.0.1/new.apk", view.getDataString());
			assertTrue(main.isFinishing());
		} finally {
			seed.put("release", release);
		}
	}

	@Test
	public void savedAccountLogsInAtStartAndTheLeftHeaderShowsTheProfile() {
		user("13800000401", "小美");
		// The username and password saved in preferences are what the app logs in with at start;
		// no token is set beforehand.
		prefs().edit().putString("username", "13800000401").putString("password", "pw123456").commit();
		final MainActivity main = startMain();
		// The left menu's name field fills in only after the background login and profile load,
		// and a token is held by then.
		until(() -> "小美".equals(text(main.findViewById(R.id.left_fragment), R.id.username_easy_edit)));
		assertNotNull(ModelApplication.token);
	}

	@Test
	public void titleBarShowsTheCityOfTheLocationFix() {
		// The city of the location is fed in through the location.city system property and cleared
		// in finally, so no later test gets one.
		System.setProperty("location.city", "杭州市");
		try {
			MainActivity main = startMain();
			AppHost.tapMenuCell(main, R.string.tab_home);
			View city = main.findViewById(R.id.main_location);
			assertEquals(View.VISIBLE, city.getVisibility());
			// The trailing 市 is dropped: "杭州市" shows as "杭州", and that same short name is stored
			// under the "location" preference.
			assertEquals("杭州", ((TextView) city).getText().toString());
			assertEquals("杭州", prefs().getString("location", ""));
		} finally {
			System.clearProperty("location.city");
		}
	}

	/** An ad as the stand-in serves it, with an empty percent. */
	private static Map<String, Object> noPercentAd() {
		Map<String, Object> ad = new HashMap<String, Object>();
		ad.put("adcontext", "无比例");
		ad.put("adimage", "");
		ad.put("type", "0");
		ad.put("url", "");
		// An empty percent string; the tests below expect the ad views to pass this ad over and
		// still show the marquee.
		ad.put("percent", "");
		return ad;
	}

	@Test
	public void leftMenuShowsTheCountersAndEditsTheMood() throws Exception {
		State.User u = user("13800000402", "小丽");
		user("13800000412", "小兰");
		user("13800000413", "小青");
		// she follows one; two follow her, and one of them sends her three messages
		AppHost.login("13800000402", "pw123456");
		ApiClient.request("attention.php?", "username", "13800000412");
		for (String fan : new String[] {"13800000412", "13800000413"}) {
			AppHost.as(fan, "pw123456", () -> ApiClient.request("attention.php?", "username", "13800000402"));
		}
		AppHost.as("13800000413", "pw123456", () -> {
			for (int i = 0; i < 3; i++) {
				// Three messages from 小青 to 小丽, which the messages counter is then expected to
				// read as "3".
				ApiClient.request("singlereg.inc.php?", "status", "3", "username", "13800000402", "content", "你好" + i);
			}
			return null;
		});
		// an ad whose percent is no number is passed over
		AppHost.server().state.seedList("menu_ads").add(0, noPercentAd());
		final MainActivity main = startMain();
		// Opens the left menu. Its counters load in the background, hence the waits.
		main.findViewById(R.id.main_menu).performClick();
		final View left = main.findViewById(R.id.left_fragment);
		until(() -> "3".equals(text(left, R.id.messages_text)));
		assertEquals("1", text(left, R.id.attention_text));
		assertEquals("2", text(left, R.id.fans_text));
		// view_cover is expected to be visible once the counters are in.
		assertEquals(View.VISIBLE, left.findViewById(R.id.view_cover).getVisibility());
		until(() -> left.findViewById(R.id.marquee_text).getVisibility() == View.VISIBLE);

		// The first tap on nickname_edit opens editing, and the second, after the text is set,
		// sends the mood. The test waits until ModelApplication.userInfo holds the mood, then
		// checks the server profile.
		left.findViewById(R.id.nickname_edit).performClick();
		((EditText) left.findViewById(R.id.nickname_edit_text)).setText("今天拍照");
		left.findViewById(R.id.nickname_edit).performClick();
		until(() -> "今天拍照".equals(ModelApplication.userInfo.getMood()));
		assertEquals("今天拍照", u.profile.get("mood"));
	}

	@Test
	public void menuGridSwitchesTabsAndBackLeavesOnlyOnTheSecondPress() throws Exception {
		user("13800000403", "小红");
		AppHost.login("13800000403", "pw123456");
		MainActivity main = startMain();
		// With no tab chosen, the screen starts on tab_circle.
		assertEquals(main.getString(R.string.tab_circle), text(main.getWindow().getDecorView(), R.id.main_title));
		AppHost.tapMenuCell(main, R.string.tab_auction);
		assertEquals(main.getString(R.string.tab_auction), text(main.getWindow().getDecorView(), R.id.main_title));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof BiddingTabFragment);
		// The action button is tagged with the string id of the current tab.
		assertEquals(Integer.valueOf(R.string.tab_auction), main.getActionButton().getTag());

		// A single back press shows only the press_back toast, in line with the test name: the
		// screen leaves only on a second press.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.press_back), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutTapOnATabThatNeedsALoginOpensTheLogin() {
		MainActivity main = startMain();
		// Logged out, the agreement cell opens the login and the title stays on tab_circle. The
		// vote cell needs no login and does switch the title.
		AppHost.tapMenuCell(main, R.string.tab_agreement);
		assertNotNull(started(LoginActivity.class));
		assertEquals(main.getString(R.string.tab_circle), text(main.getWindow().getDecorView(), R.id.main_title));
		AppHost.tapMenuCell(main, R.string.tab_vote);
		assertEquals(main.getString(R.string.tab_vote), text(main.getWindow().getDecorView(), R.id.main_title));
	}

	@Test
	public void walletTabShowsBalanceAndMonthGroups() throws Exception {
		State.User u = user("13800000404", "小青");
		// A balance of 30 and one income row of +30 stamped now, so the month group is the current
		// month.
		u.profile.put("wallet", 30);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("journal", "+30");
		row.put("txt", "竞拍收入");
		row.put("regtime", String.valueOf(System.currentTimeMillis()));
		u.journal.add(row);
		AppHost.login("13800000404", "pw123456");
		final MainActivity main = startMain();
		AppHost.tapMenuCell(main, R.string.tab_wallet);
		final View tab = main.findViewById(R.id.main_fragment);
		until(() -> "30".equals(text(tab, R.id.balance)));
		// The total line is checked exactly as the app formats it, with one decimal.
		assertEquals("总资产 60.0", text(tab, R.id.total));
		// Month groups are labelled yyyy-MM followed by that month's income and spending sums;
		// here that is 30 in and 0 out.
		String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
		assertTrue(AppHost.texts(tab).toString(), AppHost.texts(tab).contains(month + " 收入30 支出0"));

		// Each wallet button starts its own screen, checked right after its tap.
		tab.findViewById(R.id.budget).performClick();
		assertNotNull(started(RecommendActivity.class));
		tab.findViewById(R.id.tvRecharge).performClick();
		assertNotNull(started(RechargeActivity.class));
		tab.findViewById(R.id.tvWithdraws).performClick();
		assertNotNull(started(WithDrawsActivity.class));

		// The server balance changes, and the wallet broadcast makes the tab reload it, so "45"
		// replaces "30".
		u.profile.put("wallet", 45);
		main.sendBroadcast(new Intent("ixlalia.zhangzhuan.wallet"));
		until(() -> "45".equals(text(tab, R.id.balance)));
	}

	@Test
	public void agreementTabListsBrokerAndModelGroups() throws Exception {
		user("13800000405", "经纪小王");
		// The model is tied to the broker by her profile's broker field, which holds his phone
		// number.
		user("13800000406", "模特小李").profile.put("broker", "13800000405");
		AppHost.login("13800000405", "pw123456");
		final MainActivity main = startMain();
		AppHost.tapMenuCell(main, R.string.tab_agreement);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof AgreementFragment);
		final View tab = main.findViewById(R.id.main_fragment);
		until(() -> AppHost.texts(tab).contains("我的模特"));
		assertTrue(AppHost.texts(tab).toString(), AppHost.texts(tab).containsAll(java.util.Arrays.asList("我的经纪人", "客服经纪人", "模特小李")));
		// the model's row: its arrow shows the call, manage and profile buttons
		ViewGroup list = (ViewGroup) tab.findViewById(R.id.expand_list_view);
		// The model's row is taken as the list's last child.
		View row = list.getChildAt(list.getChildCount() - 1);
		assertTrue(AppHost.texts(row).contains("模特小李"));
		// Tapping the row's arrow shows its action area with the call, manage and profile buttons.
		row.findViewById(R.id.group_indicator).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.group_action).getVisibility());
		assertTrue(AppHost.texts(row).containsAll(java.util.Arrays.asList("通话", "管理", "查看资料")));
		// The call button starts an implicit intent, hence started(null), with a tel: URI of the
		// model's number.
		row.findViewById(R.id.action_button1).performClick();
		assertEquals("tel:13800000406", started(null).getDataString());
		row.findViewById(R.id.action_button3).performClick();
		assertEquals("13800000406", started(InfoDetailActivity.class).getStringExtra("username"));
		// the model's own tab names her broker beside the agency's contacts
		AppHost.login("13800000406", "pw123456");
		// Logged in as the model, her own agreement tab lists her broker by name beside the agency
		// contact.
		MainActivity hers = startMain();
		AppHost.tapMenuCell(hers, R.string.tab_agreement);
		final View herTab = hers.findViewById(R.id.main_fragment);
		until(() -> AppHost.texts(herTab).contains("经纪小王"));
		assertTrue(AppHost.texts(herTab).contains("客服经纪人"));
	}

	@Test
	public void lostNetworkShowsTheDialogAndItGoesWhenTheNetworkIsBack() {
		MainActivity main = startMain();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi NetworkInfo, with background data enabled on the shadow
		// ConnectivityManager.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setBackgroundDataSetting(true);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		// Wi-Fi comes first so the app sees a connection, then none; the second
		// CONNECTIVITY_ACTION broadcast is the one expected to bring up the alert.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.settle();
		shadowOf(cm).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.settle();
		Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The message is compared with the app string of that resource id.
		assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains(main.getString(2131296264)));
		// With the network back, the same dialog object must no longer be showing.
		shadowOf(cm).setActiveNetworkInfo(wifi);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.settle();
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void homeTabListsModelsOpensOneAndReloadsWithTheFilter() throws Exception {
		// Gender 1 and 0 decide which of the two models is left after the filter below.
		user("13800000407", "模特小周").profile.put("gender", 1);
		user("13800000408", "模特小吴").profile.put("gender", 0);
		// only their birthdays are known: cards and profiles show the age worked out from them
		for (String phone : new String[] {"13800000407", "13800000408"}) {
			// Birthdays exactly 23 years back, so the computed age is 23 whatever day the test
			// runs.
			AppHost.server().state.users.get(phone).profile.put("birth", java.time.LocalDate.now().minusYears(23).toString());
		}
		synchronized (AppHost.server().state) {
			// The entries "fan0" and "fan1" are added straight to the follows map under the state
			// lock; no users are made for them.
			for (int i = 0; i < 2; i++) {
				// followed ones come first on page 1, whatever other tests left in the stand-in
				AppHost.server().state.follows.computeIfAbsent("fan" + i, k -> new java.util.HashSet<String>()).addAll(java.util.Arrays.asList("13800000407", "13800000408"));
			}
		}
		// 模特小周's app sent where she is with her own home list: 2 km north of this device's fix
		AppHost.as("13800000407", "pw123456", () -> ApiClient.request("index.php", "start", 0, "finish", 14, "status", 0, "coordinates", "39.933,116.404", "sorttype", 1));
		// The unreadable ad goes first in the banner list, and the home marquee must still show.
		AppHost.server().state.seedList("banners").add(0, noPercentAd());
		final MainActivity main = startMain();
		AppHost.tapMenuCell(main, R.string.tab_home);
		assertEquals(main.getString(R.string.tab_home), text(main.getWindow().getDecorView(), R.id.main_title));
		final View tab = main.findViewById(R.id.main_fragment);
		// Both names appearing means the first page has loaded.
		until(() -> AppHost.texts(tab).contains("模特小周") && AppHost.texts(tab).contains("模特小吴"));
		until(() -> tab.findViewById(R.id.text_marquee).getVisibility() == View.VISIBLE);

		MultiColumnListView list = (MultiColumnListView) tab.findViewById(R.id.list_model);
		// each card shows the model's distance from here, empty while her place is unknown
		View item = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> card = AppHost.texts(list.getChildAt(i));
			// Keeps the last card that shows the name, the distance "2.0km" and the age "23".
			// Meanwhile every card is checked for a literal "null".
			item = card.contains("模特小周") && card.contains("2.0km") && card.contains("23") ? list.getChildAt(i) : item;
			assertFalse(card.toString(), card.contains("null"));
		}
		// The tap is aimed 5 px inside the card's top-left corner, less the list's scroll, and
		// sent as a down and an up at the same moment.
		long t = SystemClock.uptimeMillis();
		float x = item.getLeft() + 5, y = item.getTop() + 5 - list.getScrollY();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		Intent detail = started(InfoDetailActivity.class);
		assertNotNull(detail);
		assertEquals("13800000407", detail.getStringExtra("username"));
		// The profile's level line is expected to hold the age with a space on each side.
		String level = text(AppHost.start(InfoDetailActivity.class, detail).getWindow().getDecorView(), R.id.info_level);
		assertTrue(level, level.contains(" 23 "));

		tab.findViewById(R.id.btn_filter).performClick();
		Intent filter = started(ModelFilterActivity.class);
		assertNotNull(filter);
		// The filter screen's answer is the default city, gender 0 and no type. After the reload
		// 小周 (gender 1) is gone and 小吴 (gender 0) stays.
		Intent result = new Intent().putExtra("city", main.getString(R.string.default_city)).putExtra("gender", 0).putExtra("type", "");
		shadowOf(main).receiveResult(filter, Activity.RESULT_OK, result);
		until(() -> !AppHost.texts(tab).contains("模特小周"));
		assertTrue(AppHost.texts(tab).contains("模特小吴"));
	}

	@Test
	public void pushedChatMessageFloatsInTheAppAndNotifiesOutsideIt() {
		MainActivity main = startMain();
		ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
		// A running task whose top activity is the main screen makes the chat push show as a
		// floating bubble.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = main.getComponentName();
		shadowOf(am).setTasks(java.util.Collections.singletonList(task));
		String push = "{\"type\":\"1\",\"username\":\"13800000409\",\"name\":\"小美\",\"message\":\"你好\"}";
		// A type 1 push, a chat message from 13800000409 named 小美.
		XGPushManager.deliver(main, push);
		AppHost.settle();
		while (nextStarted() != null) {
		}
		// The bubble is taken as the last view added to the window manager.
		List<View> floating = ((ShadowWindowManagerImpl) Shadow.extract(main.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
		View bubble = floating.get(floating.size() - 1);
		assertTrue(AppHost.texts(bubble).contains("你有新消息"));
		bubble.performClick();
		Intent chat = started(ChatActivity.class);
		assertEquals("13800000409", chat.getStringExtra("username"));
		assertEquals("小美", chat.getStringExtra("name"));

		// With the launcher on top, the same push becomes a notification. Its id is the sender's
		// number modulo Integer.MAX_VALUE: 13800000409 % 2147483647 = 915098527.
		task.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Home");
		XGPushManager.deliver(main, push);
		AppHost.settle();
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification((int) (13800000409L % Integer.MAX_VALUE));
		// The custom layout is inflated so its "name:message" text and its icon can be read.
		View shown = notification.contentView.apply(main, null);
		assertEquals("小美:你好", ((TextView) shown.findViewById(R.id.notific_text)).getText().toString());
		assertNotNull(((android.widget.ImageView) shown.findViewById(R.id.notific_icon)).getDrawable());
		// with no task of the app's own running, the message is a notification too
		shadowOf(am).setTasks(java.util.Collections.<ActivityManager.RunningTaskInfo>emptyList());
		XGPushManager.deliver(main, push.replace("13800000409", "13800000411"));
		AppHost.settle();
		assertNotNull(shadowOf(nm).getNotification((int) (13800000411L % Integer.MAX_VALUE)));
		// Sending the first notification's saved content intent as a broadcast ends in
		// ChatActivity for 小美.
		main.sendBroadcast(shadowOf(notification.contentIntent).getSavedIntent());
		AppHost.settle();
		assertEquals("小美", started(ChatActivity.class).getStringExtra("name"));

		// A type 2 push carries only a message. It is posted under a fixed id, used here as a raw
		// number, and its intent opens MainActivity with the boolean extra type set to true.
		XGPushManager.deliver(main, "{\"type\":\"2\",\"message\":\"您的竞拍有新进展\"}");
		AppHost.settle();
		Notification notice = shadowOf(nm).getNotification(2131100250);
		main.sendBroadcast(shadowOf(notice.contentIntent).getSavedIntent());
		AppHost.settle();
		assertTrue(started(MainActivity.class).getBooleanExtra("type", false));
	}

	@Test
	public void webScreenLoadsUrlOrContentStepsBackAndHandsOffSmsAndDownloads() throws Exception {
		// the left menu's help icon opens the site's help page
		user("13800000420", "小兰");
		AppHost.login("13800000420", "pw123456");
		MainActivity main = startMain();
		// The help icon's page is only checked to be an absolute URL with a host.
		main.findViewById(R.id.help_icon).performClick();
		WebActivity help = AppHost.start(WebActivity.class, started(WebActivity.class));
		String page = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(page, new java.net.URI(page).getHost() != null);

		WebActivity web = AppHost.start(WebActivity.class, new Intent().putExtra("url", "127.0.0.1/help"));
		WebView view = (WebView) web.findViewById(R.id.webview);
		assertEquals("http://127.0.0.1/help", shadowOf(view).getLastLoadedUrl());
		// Two history entries give the view somewhere to go back to, so Back calls goBack once and
		// the screen stays open.
		shadowOf(view).pushEntryToHistory("http://127.0.0.1/help");
		shadowOf(view).pushEntryToHistory("http://127.0.0.1/help/2");
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertTrue(!web.isFinishing());

		// An sms: link is handed off as an intent whose address extra is the number after the
		// scheme, here "10086".
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "sms:10086");
		assertEquals("10086", nextStarted().getStringExtra("address"));
		// A download is handed off as an intent whose data is the file URL.
		shadowOf(view).getDownloadListener().onDownloadStart("http://127.0.0.1/a.apk", "", "", "application/vnd.android.package-archive", 10);
		assertEquals("http://127.0.0.1/a.apk", nextStarted().getDataString());

		// Given content instead of a url, the screen takes the show_content title and loads the
		// HTML as data.
		WebActivity content = AppHost.start(WebActivity.class, new Intent().putExtra("content", "<p>说明</p>"));
		assertEquals(content.getString(R.string.show_content), text(content.getWindow().getDecorView(), R.id.title));
		assertEquals("<p>说明</p>", shadowOf((WebView) content.findViewById(R.id.webview)).getLastLoadData().data);
	}

	@Test
	public void rightMenuUploadsFromTheGalleryAndBatchDeletesPhotos() throws Exception {
		user("13800000410", "小燕");
		AppHost.login("13800000410", "pw123456");
		MainActivity main = startMain();
		AppHost.tapMenuCell(main, R.string.tab_home);
		// On the home tab the action button opens the right menu with the album grid.
		main.findViewById(R.id.action_button).performClick();
		AppHost.settle();
		View right = main.findViewById(R.id.right_fragment);
		// pick_button followed by menu_gallery leads to ImageSelectActivity.
		right.findViewById(R.id.pick_button).performClick();
		main.findViewById(R.id.menu_gallery).performClick();
		Intent pick = started(ImageSelectActivity.class);
		assertNotNull(pick);
		// A real 120 by 160 JPEG is written to the cache directory, so the upload has a file to
		// read.
		File photo = new File(main.getCacheDir(), "pick.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(photo.getAbsolutePath());
		// The picker's answer carries the chosen paths in the photo extra.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photo", paths));
		final GridView grid = (GridView) right.findViewById(R.id.grid);
		until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		// The album listed by the server now contains an upload/ path.
		assertTrue(album("13800000410").contains("upload/"));

		// select_button turns on selection. Tapping the first cell selects it, and delete removes
		// it from the server and from the grid.
		right.findViewById(R.id.select_button).performClick();
		AppHost.settle();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		right.findViewById(R.id.delete).performClick();
		until(() -> grid.getAdapter().getCount() == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(!album("13800000410").contains("upload/"));
	}

	/** The user's album as the stand-in lists it. */
	private static String album(String username) {
		// Asks for items 0 to 18 of the user's album and returns the raw reply content.
		return ApiClient.request("album.php?", "username", username, "start", 0, "finish", 18).getContent();
	}

	@Test
	public void shareFromTheMenuGoesToWeChatSmsAndWeibo() throws Exception {
		// The user's idkey is read from the profile made by user(); the WeChat link must end with
		// it.
		String idkey = (String) user("13800000411", "小雪").profile.get("idkey");
		AppHost.login("13800000411", "pw123456");
		// An installed com.tencent.mm package lets the share go to WeChat.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		MainActivity main = startMain();
		// A one-element array, because the anonymous receiver can only change an element of a
		// final local. It counts wxshare broadcasts.
		final int[] shared = new int[1];
		main.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				shared[0]++;
			}
		}, new IntentFilter("ixlalia.zhangzhuan.wxshare"));
		// The share menu cell is picked by a raw resource id.
		AppHost.tapMenuCell(main, 2131296302);
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.findViewById(R.id.share_timeline).performClick();
		assertEquals(1, com.tencent.mm.sdk.openapi.e.lastRequest.c_3);
		// WXEntryActivity, started with the intent the app sent, shows 发送成功, finishes, and sends
		// exactly one wxshare broadcast.
		WXEntryActivity entry = AppHost.start(WXEntryActivity.class, started(WXEntryActivity.class));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		assertEquals(1, shared[0]);

		// The menu cell is tapped again before each button, while the test keeps using the dialog
		// it got first.
		AppHost.tapMenuCell(main, 2131296302);
		share.findViewById(R.id.share_friendster).performClick();
		assertEquals(0, com.tencent.mm.sdk.openapi.e.lastRequest.c_3);
		// WeChat gets an address that ends in the user's share code; the SMS puts it in a sentence
		String link = com.tencent.mm.sdk.openapi.e.lastRequest.b.mediaObject.webpageUrl;
		// The link's path must end with "/" followed by the idkey.
		assertTrue(link, new java.net.URL(link).getPath().endsWith("/" + idkey));
		AppHost.tapMenuCell(main, 2131296302);
		share.findViewById(R.id.share_sms).performClick();
		// The SMS goes out as an implicit SENDTO intent whose body holds the link inside longer
		// text.
		Intent sms = started(null);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains(link) && !sms.getStringExtra("sms_body").equals(link));
		AppHost.tapMenuCell(main, 2131296302);
		// share_clipboard ends in a Weibo status update whose text contains the share_to string,
		// followed by the 分享成功 toast.
		share.findViewById(R.id.share_clipboard).performClick();
		AppHost.settle();
		assertEquals("https://api.weibo.com/2/statuses/update.json", com.sina.weibo.sdk.net.a.lastUrl);
		assertTrue(com.sina.weibo.sdk.net.a.lastParams.get("status").contains(main.getString(R.string.share_to)));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}

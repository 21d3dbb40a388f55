/*
 * Drives the app's model screens under Robolectric against a server object whose State the tests
 * read and write directly, always while holding that State's lock. Each test adds users and
 * profile fields through fresh() and model(), logs in through AppHost, then starts a screen or
 * reaches it by clicks. It calls AppHost.settle() so pending work runs, and then checks view
 * texts, toasts, started intents and the server's state. Results of screens started for a result
 * are handed back by hand, through back() or receiveResult. as() sends requests under another
 * user's login and keeps the current one.
 */
package ixlalia.zhangzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backendstub.State;
import ixlalia.zhangzhuan.activity.CityActivity;
import ixlalia.zhangzhuan.activity.ImagesActivity;
import ixlalia.zhangzhuan.activity.InfoDetailActivity;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.activity.ModelAlbumActivity;
import ixlalia.zhangzhuan.activity.ModelSearchActivity;
import ixlalia.zhangzhuan.activity.ModelSigningActivity;
import ixlalia.zhangzhuan.activity.RankActivity;
import ixlalia.zhangzhuan.activity.RecommendActivity;
import ixlalia.zhangzhuan.activity.SigningComfirmActivity;
import ixlalia.zhangzhuan.activity.StyleSelectActivity;
import ixlalia.zhangzhuan.activity.UserInfoActivity;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.view.RefreshListView;
import mivarel.cjx.component.download.ImageLoader2;

/** The models' jobs, each through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModelsJobsTest {

	/** The stand-in lives as long as the JVM: each test has its own users. */
	String ME, MODEL;

	@After
	public void closeApp() {
		// Runs after every test, before the next test's setUp.
		AppHost.closeAll();
	}

	@Before
	public void setUp() {
		// reset runs before the two users are picked, so they are added after it.
		AppHost.reset();
		ME = fresh();
		MODEL = fresh();
	}

	/**
	 * Tries n = 1, 2, … formatted as "1390" plus n zero-padded to seven digits (n = 12 gives
	 * "13900000012"). The first name not yet in users is added with password "pw" and returned.
	 * Holding the lock across the check and the add keeps two callers from taking the same name.
	 */
	static String fresh() {
		synchronized (AppHost.server().state) {
			for (int n = 1;; n++) {
				String name = String.format("1390%07d", n);
				if (!AppHost.server().state.users.containsKey(name)) {
					AppHost.server().state.addUser(name, "pw");
					return name;
				}
			}
		}
	}

	/** A model on the stand-in with these profile fields (key, value, ...), as her own profile editing would leave them. */
	static State.User model(String username, Object... fields) {
		State state = AppHost.server().state;
		synchronized (state) {
			// Reuses an existing user or adds one with "pw", so both model(ME, …) and
			// model(fresh(), …) work.
			State.User u = state.users.containsKey(username) ? state.users.get(username) : state.addUser(username, "pw");
			// Fields are read in key/value pairs and stored as given, so numbers stay numbers
			// (gender 0, wallet 5). A later call with the same key overwrites it, as model(ME,
			// "wallet", 25) does. An odd count runs past the array on the last key.
			for (int i = 0; i < fields.length; i += 2) {
				u.profile.put((String) fields[i], fields[i + 1]);
			}
			return u;
		}
	}

	/**
	 * Returns the raw stored value; a username not in users makes get return null and the field
	 * access throw.
	 */
	static Object profile(String username, String key) {
		synchronized (AppHost.server().state) {
			return AppHost.server().state.users.get(username).profile.get(key);
		}
	}

	/** Runs requests as another user, keeping my login. */
	static void as(String user, Callable<?> requests) throws Exception {
		// Every user in these tests is created with "pw", so the same password works for any of
		// them.
		AppHost.as(user, "pw", requests);
	}

	/**
	 * Writes a 40×60 RGB PNG with one red pixel at (1,1) into the app's cache dir and returns its
	 * absolute path. Calling it twice with the same name overwrites the file.
	 */
	static String picture(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
		BufferedImage image = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
		image.setRGB(1, 1, 0xff0000);
		ImageIO.write(image, "png", file);
		return file.getAbsolutePath();
	}

	/** Settles until the condition holds (image downloads run on the loader's own pool). */
	static void until(Callable<Boolean> condition) throws Exception {
		// Polls for up to 10 s, settling and sleeping 50 ms per round. The final assert calls the
		// condition once more, so it fails only if the condition still does not hold at the
		// deadline.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			AppHost.settle();
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}

	static Object backgroundBitmap(Activity detail) throws Exception {
		// Reads the private backgroundBitmap field by reflection from the info_backdrop view. It
		// stays null until the downloaded picture has been set on that view.
		java.lang.reflect.Field f = Class.forName("ixlalia.zhangzhuan.view.flow.InfoBackgroundView").getDeclaredField("backgroundBitmap");
		f.setAccessible(true);
		return f.get(detail.findViewById(R.id.info_backdrop));
	}

	static String text(Activity a, int id) {
		// Throws if the id is missing from the screen or its view is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static InfoDetailActivity profileOf(String username) {
		// The extra names the user whose profile the screen loads.
		return AppHost.start(InfoDetailActivity.class, new Intent().putExtra("username", username));
	}

	static Dialog dialog() {
		// Called again after every click, because a click can put up a new dialog that replaces
		// the last one.
		return ShadowDialog.getLatestDialog();
	}

	/** The texts of a list's rows, as its adapter makes them. */
	static List<String> rows(AdapterView<? extends ListAdapter> list) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// A null adapter gives an empty list. Each row is built fresh with getView(i, null, list).
		// Rows that are not TextViews are joined with spaces from AppHost.texts, e.g. name then
		// mood gives "丽丽0 你好0".
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			out.add(row instanceof TextView ? ((TextView) row).getText().toString() : String.join(" ", AppHost.texts(row)));
		}
		return out;
	}

	/** Hands the result of the screen that finished to the screen that asked for it, as Android does. */
	static void back(Activity from, Activity finished) {
		// The finished screen must already be finishing. Its result code and intent go to the next
		// start-for-result recorded on from, so each call consumes one such start.
		assertTrue(finished.isFinishing());
		ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		// Settling lets whatever the receiving screen does in its result handler run before the
		// test checks it.
		AppHost.settle();
	}

	static void withBackground(String username) throws Exception {
		String file = picture("bg");
		// Runs inside as(), so ModelApplication.token is the given user's token during the upload.
		as(username, () -> ApiClient.postForm("uploadimage.php?", file, "bg.png", "token", ModelApplication.token));
	}

	@Test
	public void viewAModelsProfile() throws Exception {
		// her age is worked out from her birthday
		String birth = java.time.LocalDate.now().minusYears(22).toString();
		model(MODEL, "name", "小美", "city", "上海", "gender", 0, "summary", "平面模特", "bust", "84", "waistline", "60",
				"hipline", "88", "height", "172", "body_weight", "50", "birth", birth, "sortname", "平面模特,礼仪模特", "money", "100", "month", "3");
		withBackground(MODEL);
		AppHost.login(ME, "pw");
		InfoDetailActivity detail = profileOf(MODEL);
		assertEquals("小美", text(detail, R.id.info_name));
		// The age is 22 because the birthday is exactly 22 years before today.
		assertEquals("上海 22 女", text(detail, R.id.info_level));
		assertEquals("平面模特", text(detail, R.id.model_role));
		assertEquals(birth, text(detail, R.id.model_date));
		// The price joins money and month: "100" and "3" show as "100元/3个月".
		assertEquals("100元/3个月", text(detail, R.id.model_ratting));
		// The comma-separated categories are shown joined by slashes.
		assertEquals("平面模特/礼仪模特", text(detail, R.id.model_categroy));
		assertEquals("84-60-88", text(detail, R.id.info_tv));
		assertEquals("172cm", text(detail, R.id.model_city));
		assertEquals("50kg", text(detail, R.id.model_staff));
		// The loading panel is hidden once the profile data has arrived.
		assertEquals(View.GONE, detail.findViewById(R.id.load_panel_view).getVisibility());
		// The backdrop picture comes from the image loader's own pool, so settling once is not
		// enough and the test polls.
		until(() -> backgroundBitmap(detail) != null);
		synchronized (AppHost.server().state) {
			// Viewing the profile records a visit, keyed first by the model and then by the
			// visitor.
			assertTrue(AppHost.server().state.visits.get(MODEL).containsKey(ME));
		}
	}

	@Test
	public void ownProfileEditedAndShownAgain() throws Exception {
		model(ME, "name", "阿明", "city", "北京", "height", "180", "summary", "平面模特", "status", 1, "birth", "2000-05-01");
		// the plan she chose on the apply screen is her price
		as(ME, () -> ApiClient.request("application.php", "month", "3", "money", "80"));
		AppHost.login(ME, "pw");
		// Opening the menu and tapping the header in the left fragment leads to the user's own
		// profile screen.
		MainActivity main = AppHost.start(MainActivity.class, new Intent());
		main.findViewById(R.id.main_menu).performClick();
		main.findViewById(R.id.left_fragment).findViewById(R.id.user_header_view).performClick();
		InfoDetailActivity detail = (InfoDetailActivity) AppHost.next();
		assertEquals("阿明", text(detail, R.id.info_name));
		// The expected age is computed the same way, with Period.between from 2000-05-01 to today.
		assertEquals("北京 " + java.time.Period.between(java.time.LocalDate.of(2000, 5, 1), java.time.LocalDate.now()).getYears() + " 女", text(detail, R.id.info_level));
		assertEquals("平面模特", text(detail, R.id.model_role));
		assertEquals("80元/3个月", text(detail, R.id.model_ratting));
		assertEquals("180cm", text(detail, R.id.model_city));
		// On the user's own profile the follow button is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.info_follow_iv).getVisibility());
		detail.findViewById(R.id.info_adjust).performClick();
		UserInfoActivity edit = (UserInfoActivity) AppHost.next();
		// a model with no beans put into a higher level is at the first
		assertEquals("一级模特 80元/3月", text(edit, R.id.mystatus));
		((TextView) edit.findViewById(R.id.editname)).setText("阿明明");
		// Saving sends the edited name; the toast appears only after settling.
		edit.findViewById(R.id.save).performClick();
		AppHost.settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Leaving the edit screen finishes it. back() then hands its result to the profile screen,
		// which shows the new name.
		edit.findViewById(R.id.quit0).performClick();
		back(detail, edit);
		assertEquals("阿明明", text(detail, R.id.info_name));
		// The server record holds the new name as well.
		assertEquals("阿明明", profile(ME, "name"));
	}

	@Test
	public void followAndUnfollow() throws Exception {
		model(MODEL, "name", "小美");
		AppHost.login(ME, "pw");
		InfoDetailActivity detail = profileOf(MODEL);
		View follow = detail.findViewById(R.id.info_follow_iv);
		assertFalse(follow.isSelected());
		follow.performClick();
		AppHost.settle();
		assertTrue(follow.isSelected());
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		// The last broadcast carries the follow action, the model's username and attention true.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("ixlalia.zhangzhuan.follow", last.getAction());
		assertEquals(MODEL, last.getStringExtra("username"));
		assertTrue(last.getBooleanExtra("attention", false));
		synchronized (AppHost.server().state) {
			assertTrue(AppHost.server().state.follows.get(ME).contains(MODEL));
		}
		// A second tap on the same button unfollows.
		follow.performClick();
		AppHost.settle();
		assertFalse(follow.isSelected());
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		// seen again: still not followed
		assertFalse(profileOf(MODEL).findViewById(R.id.info_follow_iv).isSelected());
	}

	@Test
	public void payToSeeThePhoneAndCall() throws Exception {
		model(MODEL, "name", "小美", "phone", "13912345678");
		model(ME, "wallet", 5);
		AppHost.login(ME, "pw");
		InfoDetailActivity detail = profileOf(MODEL);
		detail.findViewById(R.id.info_msg_btn).performClick();
		// Tapping the message button first asks for a 10 yuan payment.
		assertTrue(AppHost.texts(dialog().getWindow().getDecorView()).contains("查看联系方式需支付10元"));
		dialog().findViewById(R.id.dialog_confirm).performClick();
		AppHost.settle();
		// the balance check stays: 5 is not enough
		assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
		// Both the server wallet and the app's cached balance are raised to 25, so neither side
		// still holds 5.
		model(ME, "wallet", 25);
		ModelApplication.userInfo.setBalance(25);
		detail.findViewById(R.id.info_msg_btn).performClick();
		dialog().findViewById(R.id.dialog_confirm).performClick();
		AppHost.settle();
		// 25 − 10 leaves 15 on the server, and the app shows the balance with two decimals as
		// "15.00".
		assertEquals(15.0, ((Number) profile(ME, "wallet")).doubleValue(), 0.001);
		assertEquals("15.00", ModelApplication.userInfo.getBalance());
		// After paying, the confirm dialog offers a call instead.
		assertTrue(AppHost.texts(dialog().getWindow().getDecorView()).contains("是否拨打电话？"));
		dialog().findViewById(R.id.dialog_confirm).performClick();
		// Confirming starts a dial intent with the model's stored phone number.
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13912345678", dial.getDataString());
		// bought once: the next tap goes straight to the call
		detail.findViewById(R.id.info_msg_btn).performClick();
		assertTrue(AppHost.texts(dialog().getWindow().getDecorView()).contains("是否拨打电话？"));
	}

	@Test
	public void hireAModelAndSeeHerAgent() throws Exception {
		model(MODEL, "name", "小美", "money", "100", "month", "3");
		// The third user is a separate viewer who later sees the result of the signing.
		String third = model(fresh(), "name", "小丽").username;
		model(ME, "name", "王经纪", "wallet", 300);
		AppHost.login(ME, "pw");
		InfoDetailActivity detail = profileOf(MODEL);
		detail.findViewById(R.id.info_sign_iv).performClick();
		ModelSigningActivity signing = (ModelSigningActivity) AppHost.next();
		// Before any request the button reads "签约", and the signing photo is hidden.
		assertEquals("签约", text(signing, R.id.model_option));
		assertEquals(View.GONE, signing.findViewById(R.id.signing_photo).getVisibility());
		signing.findViewById(R.id.model_option).performClick();
		AppHost.settle();
		// After the request the signing photo is shown.
		assertEquals(View.VISIBLE, signing.findViewById(R.id.signing_photo).getVisibility());
		// she agrees on her own screen (approveASigningRequest); then her profile shows me as her agent
		as(MODEL, () -> ApiClient.request("confirm_buy.php?", "username", ME));
		as(third, () -> {
			InfoDetailActivity other = profileOf(MODEL);
			// Once the model has agreed, the sign icon is shown selected to other viewers.
			assertTrue(other.findViewById(R.id.info_sign_iv).isSelected());
			other.findViewById(R.id.info_sign_iv).performClick();
			ModelSigningActivity agent = (ModelSigningActivity) AppHost.next();
			assertEquals("王经纪", text(agent, R.id.agent_name));
			// The start date is today, formatted with the app's dateFormat.
			assertEquals(ModelApplication.dateFormat.format(new java.util.Date()), text(agent, R.id.start_date));
			assertEquals("联系经纪人", text(agent, R.id.model_option));
			agent.findViewById(R.id.model_option).performClick();
			// Contacting the agent dials the agent's username.
			assertEquals("tel:" + ME, shadowOf(agent).getNextStartedActivity().getDataString());
			return null;
		});
	}

	@Test
	public void approveASigningRequest() throws Exception {
		model(MODEL, "name", "小美", "money", "100", "month", "3");
		model(ME, "name", "王经纪", "wallet", 300);
		AppHost.login(ME, "pw");
		// The buy request is sent as ME before the model's screen is opened; its result's count
		// must be 0.
		assertEquals(0, ApiClient.request("buy.php?", "username", MODEL).getCount());
		as(MODEL, () -> {
			SigningComfirmActivity sign = AppHost.start(SigningComfirmActivity.class, new Intent());
			AdapterView<?> list = (AdapterView<?>) sign.findViewById(R.id.sign_listview);
			assertEquals(View.VISIBLE, list.getVisibility());
			View row = list.getAdapter().getView(0, null, list);
			// The first row names the agent who asked, and its agree button starts as "同意".
			assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).contains("王经纪请求与你签约"));
			TextView agree = (TextView) row.findViewById(R.id.agree);
			assertEquals("同意", agree.getText().toString());
			agree.performClick();
			AppHost.settle();
			// After the tap is settled, the button reads "已同意".
			assertEquals("已同意", agree.getText().toString());
			return null;
		});
		// Agreeing takes the model's money of 100 from the agent's wallet: 300 − 100 = 200.
		assertEquals(200.0, ((Number) profile(ME, "wallet")).doubleValue(), 0.001);
		// The model's broker field is set to the agent's username.
		assertEquals(ME, profile(MODEL, "broker"));
	}

	@Test
	public void albumPagesOfEighteenAndAPhotoOpens() throws Exception {
		model(MODEL, "name", "小美");
		String file = picture("p");
		as(MODEL, () -> {
			for (int i = 0; i < 20; i++) {
				// Twenty photos are uploaded under the model's own token, so two pages are needed.
				ApiClient.postForm("upload.php?", file, "p" + i + ".png", "token", ModelApplication.token);
			}
			return null;
		});
		AppHost.login(ME, "pw");
		InfoDetailActivity detail = profileOf(MODEL);
		detail.findViewById(R.id.photo_btn).performClick();
		ModelAlbumActivity album = (ModelAlbumActivity) AppHost.next();
		AbsListView grid = (AbsListView) album.findViewById(R.id.gvAlbums);
		// The first page holds 18 of the 20 photos.
		assertEquals(18, grid.getAdapter().getCount());
		// scrolled to the end: the last two come
		grid.setSelection(17);
		AppHost.settle();
		AbsListView.OnScrollListener more = shadowOf(grid).getOnScrollListener();
		// The grid's scroll listener is called directly with the current positions and then with
		// the idle state, which loads the next page.
		more.onScroll(grid, grid.getFirstVisiblePosition(), grid.getChildCount(), grid.getCount());
		more.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.settle();
		// The remaining two arrive, giving 20 in all.
		assertEquals(20, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(19, null, grid), 19, 19);
		Intent images = shadowOf(album).getNextStartedActivity();
		assertEquals(ImagesActivity.class.getName(), images.getComponent().getClassName());
		assertEquals(20, images.getStringArrayExtra("photo").length);
		// Tapping item 19 opens ImagesActivity with all 20 photo paths and 19 as the start index.
		assertEquals(19, images.getIntExtra("status", -1));
	}

	@Test
	public void reportAModel() throws Exception {
		model(MODEL, "name", "小美");
		AppHost.login(ME, "pw");
		InfoDetailActivity detail = profileOf(MODEL);
		detail.findViewById(R.id.report_btn).performClick();
		// The abusive-report choice is in the dialog the report button opened.
		dialog().findViewById(R.id.report_abusive).performClick();
		AppHost.settle();
		assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
		// the stand-in keeps the reason the user tapped
		synchronized (AppHost.server().state) {
			// The newest report is the last one in the list.
			Map<String, Object> report = AppHost.server().state.reports.get(AppHost.server().state.reports.size() - 1);
			assertEquals(ME, report.get("from"));
			assertEquals(MODEL, report.get("username"));
			assertEquals("辱骂骚扰", report.get("content"));
		}
	}

	@Test
	public void changeOwnBackground() throws Exception {
		AppHost.login(ME, "pw");
		InfoDetailActivity detail = profileOf(ME);
		detail.findViewById(R.id.photo_menu_btn).performClick();
		// Choosing the album option starts a pick intent for a result.
		detail.findViewById(R.id.photo_album).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// The picked file's path comes back in the "photo" extra, which starts the crop screen
		// next.
		shadowOf(detail).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("photo", picture("pick")));
		ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
		// The crop is asked for a 2:3 aspect ratio.
		assertEquals(2, crop.intent.getIntExtra("mAspectX", 0));
		assertEquals(3, crop.intent.getIntExtra("mAspectY", 0));
		// the crop screen saves the cut picture where it was asked to
		Files.copy(Paths.get(picture("cut")), Paths.get(crop.intent.getStringExtra("savePath")));
		// The crop result carries no data, so the screen takes the picture from savePath.
		shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, null);
		AppHost.settle();
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		String image = (String) profile(ME, "image");
		// After the upload, the profile's image is a URL on the server.
		assertTrue(image, image.startsWith(AppHost.server().getUrl()));
		// The backdrop is tagged with that URL for the image loader, and the bitmap follows later.
		assertEquals(image, detail.findViewById(R.id.info_backdrop).getTag(ImageLoader2.urlTag));
		until(() -> backgroundBitmap(detail) != null);
	}

	@Test
	public void searchModelsByNameWithMore() throws Exception {
		for (int i = 0; i < 12; i++) {
			// Twelve names contain "丽丽" and MODEL's name does not, so two pages match and she
			// never does.
			model(fresh(), "name", "丽丽" + i, "mood", "你好" + i);
		}
		model(MODEL, "name", "小美");
		AppHost.login(ME, "pw");
		ModelSearchActivity search = AppHost.start(ModelSearchActivity.class, new Intent().putExtra("name", "丽丽"));
		RefreshListView list = (RefreshListView) search.findViewById(R.id.model_search_list);
		// The first page shows 10 of the 12 matches.
		assertEquals(10, list.getAdapter().getCount());
		assertFalse(rows(list).toString().contains("小美"));
		list.setSelection(list.getCount() - 1);
		AppHost.settle();
		// The list is sent the idle scroll state directly while it sits at its last row, which
		// loads the next page.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.settle();
		// The second page adds the last two, giving 12.
		assertEquals(12, list.getAdapter().getCount());
		assertTrue(rows(list).toString(), rows(list).contains("丽丽0 你好0"));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		InfoDetailActivity detail = (InfoDetailActivity) AppHost.next();
		assertTrue(text(detail, R.id.info_name).startsWith("丽丽"));
	}

	@Test
	public void filterTheHomeList() throws Exception {
		// The four models differ in gender, city or sort, so only MODEL matches a girl from
		// Shanghai with sort 3.
		model(MODEL, "name", "筛美", "gender", 0, "city", "上海", "sort", "1,3");
		model(fresh(), "name", "筛丽", "gender", 0, "city", "北京", "sort", "3");
		model(fresh(), "name", "筛刚", "gender", 1, "city", "上海", "sort", "3");
		model(fresh(), "name", "筛芳", "gender", 0, "city", "上海", "sort", "1");
		AppHost.login(ME, "pw");
		MainActivity main = AppHost.start(MainActivity.class, new Intent());
		AppHost.tapMenuCell(main, R.string.tab_home);
		View tab = main.findViewById(R.id.main_fragment);
		tab.findViewById(R.id.btn_filter).performClick();
		Activity filter = AppHost.next();
		// Sort "3" is "礼仪模特", as the style picking below shows, so the loop selects that type.
		filter.findViewById(R.id.gender_girl).performClick();
		LinearLayout types = (LinearLayout) filter.findViewById(R.id.type_list);
		for (int i = 0; i < types.getChildCount(); i++) {
			if (AppHost.texts(types.getChildAt(i)).contains("礼仪模特")) {
				types.getChildAt(i).performClick();
			}
		}
		// the city from the city list
		filter.findViewById(R.id.all_cities_filter).performClick();
		// The city filter opens CityActivity for a result, and "上海" is handed back by hand.
		filter.findViewById(R.id.city_filter).performClick();
		ShadowActivity.IntentForResult cities = shadowOf(filter).getNextStartedActivityForResult();
		assertEquals(CityActivity.class.getName(), cities.intent.getComponent().getClassName());
		shadowOf(filter).receiveResult(cities.intent, Activity.RESULT_OK, new Intent().putExtra("city", "上海"));
		filter.findViewById(R.id.filter_done).performClick();
		assertTrue(filter.isFinishing());
		// Like back() but without settling; the poll below settles until the reload shows.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		// the home tab reloads: only she is a girl from Shanghai doing etiquette
		until(() -> AppHost.texts(tab).contains("筛美") && !AppHost.texts(tab).contains("筛芳"));
		List<String> shown = AppHost.texts(tab);
		// 筛丽 is in another city and 筛刚 has gender 1, so neither may show.
		assertFalse(shown.toString(), shown.contains("筛丽") || shown.contains("筛刚"));
	}

	@Test
	public void pickStylesForOwnProfile() throws Exception {
		AppHost.login(ME, "pw");
		UserInfoActivity edit = AppHost.start(UserInfoActivity.class, new Intent());
		edit.findViewById(R.id.editstyle).performClick();
		StyleSelectActivity styles = (StyleSelectActivity) AppHost.next();
		LinearLayout list = (LinearLayout) styles.findViewById(R.id.style_list_lnl);
		for (int i = 0; i < list.getChildCount(); i++) {
			Object id = list.getChildAt(i).getTag();
			// "7" (all) first, then two styles: picking one drops "all"
			if ("7".equals(id) || "1".equals(id) || "3".equals(id)) {
				list.getChildAt(i).performClick();
			}
		}
		// Confirming finishes the style screen; back() hands its result to the edit screen.
		styles.findViewById(R.id.style_confirm_btn).performClick();
		back(edit, styles);
		// Tags 1 and 3 show as "平面模特/礼仪模特", and the tag keeps the ids as "1,3".
		assertEquals("平面模特/礼仪模特", text(edit, R.id.editstyle));
		assertEquals("1,3", edit.findViewById(R.id.editstyle).getTag());
	}

	@Test
	public void rankingAndRecommended() throws Exception {
		for (int i = 0; i < 11; i++) {
			model(fresh(), "name", "模特" + i, "mood", "签名" + i);
		}
		model(MODEL, "name", "小美", "money", "50");
		model(fresh(), "name", "小丽", "money", "60");
		model(fresh(), "name", "小芳", "money", "70");
		model(ME, "budget", 60);
		for (int i = 0; i < 3; i++) {
			// Three fresh users follow MODEL, which puts her first with a count of 3.
			as(fresh(), () -> ApiClient.request("attention.php?", "username", MODEL));
		}
		AppHost.login(ME, "pw");
		RankActivity rank = AppHost.start(RankActivity.class, new Intent());
		// Counts every named user in the shared state, including those left by other tests.
		int models = 0;
		synchronized (AppHost.server().state) {
			for (State.User u : AppHost.server().state.users.values()) {
				models += u.profile.get("name") != null ? 1 : 0;
			}
		}
		RefreshListView list = (RefreshListView) rank.findViewById(R.id.list_view);
		// The first page of the ranking holds 10.
		assertEquals(10, list.getAdapter().getCount());
		assertTrue(rows(list).get(0), rows(list).get(0).startsWith("小美 3"));
		list.setSelection(list.getCount() - 1);
		AppHost.settle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.settle();
		// The second page grows the list to 20, or to the number of named users if that is
		// smaller.
		assertEquals(Math.min(20, models), list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("小美", text((InfoDetailActivity) AppHost.next(), R.id.info_name));

		RecommendActivity recommend = AppHost.start(RecommendActivity.class, new Intent().putExtra("budget", "60"));
		assertEquals("60", text(recommend, R.id.money));
		@SuppressWarnings("unchecked")
		List<String> lines = rows((AdapterView<ListAdapter>) recommend.findViewById(R.id.recommend_list));
		// The first line must be "1. " plus MODEL. The second may be any username after "2. ", and
		// the next line checks that its name is "小丽".
		assertEquals(java.util.Arrays.asList("1. " + MODEL, "2. " + lines.get(1).substring(3)), lines);
		assertEquals("小丽", profile(lines.get(1).substring(3), "name"));
	}
}

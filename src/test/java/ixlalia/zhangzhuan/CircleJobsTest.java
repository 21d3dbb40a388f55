/*
 * Drives the circle features end to end under Robolectric: each test seeds users in the server
 * state held by AppHost, logs in, opens screens through AppHost.start or AppHost.next, acts on
 * views as a user would, and checks both the screen text and the server's data. The static helpers
 * find rows by their text, tap popup items and dialog buttons, and hand activity results back by
 * hand. Each helper calls AppHost.settle after acting, so queued work finishes before any
 * assertion reads the views. setUp makes fresh usernames for every test, and closeApp closes the
 * screens afterwards so no activity carries over.
 */
package ixlalia.zhangzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ixlalia.zhangzhuan.activity.CircleMsgActivity;
import ixlalia.zhangzhuan.activity.CircleActivity;
import ixlalia.zhangzhuan.activity.CircleDetailActivity;
import ixlalia.zhangzhuan.activity.CirclePublishActivity;
import ixlalia.zhangzhuan.activity.CropImageActivity;
import ixlalia.zhangzhuan.activity.ImageSelectActivity;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.activity.PresentActivity;
import ixlalia.zhangzhuan.activity.RedpacketActivity;
import ixlalia.zhangzhuan.activity.RedpacketDetailActivity;
import ixlalia.zhangzhuan.activity.RechargeActivity;
import ixlalia.zhangzhuan.activity.RedpacketRankActivity;
import ixlalia.zhangzhuan.activity.RedpacketSendActivity;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.view.RefreshListView;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.view.RefreshScrollView;

/** The circle's jobs, each through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

	/** New users for each test: the stand-in outlives a test. */
	static String ME, OTHER;
	/**
	 * Counts setUp calls across the class; because it is static it keeps growing between tests, so
	 * each test gets a different name suffix even when the clock digits repeat.
	 */
	static int run;

	@After
	public void closeApp() {
		// Runs after every test, whether it passed or failed, so screens opened by one test do not
		// stay open into the next.
		AppHost.closeAll();
	}

	@Before
	public void setUp() {
		AppHost.reset();
		run++;
		// Builds an 11-character name from a three-digit prefix, the last four digits of the clock
		// in milliseconds, and the run counter padded to four digits; at millis ending 0427 on run
		// 3 this gives "13804270003". OTHER differs from ME only in its prefix, so the two never
		// clash while run stays under 10000.
		ME = String.format("138%04d%04d", (int) (System.currentTimeMillis() % 10000), run);
		OTHER = String.format("139%04d%04d", (int) (System.currentTimeMillis() % 10000), run);
		// Every direct read or write of the shared state object in this class holds its lock, so
		// each change happens as one step against other users of that object.
		synchronized (AppHost.server().state) {
			// addUser returns the new user; its profile's name is the text the tests later look
			// for in rows, such as "  我" after a like or "小王" on another user's circle.
			AppHost.server().state.addUser(ME, "pw").profile.put("name", "我");
			AppHost.server().state.addUser(OTHER, "pw").profile.put("name", "小王");
		}
	}

	/** Runs requests as another user, keeping my login. */
	static <T> T as(String user, Callable<T> requests) throws Exception {
		// Every account made in setUp shares the password "pw", so only the username is needed;
		// the callable's result is passed straight back to the caller.
		return AppHost.as(user, "pw", requests);
	}

	/** Posts these texts as the publish screen sends them; answers the last post's id. */
	static long post(String... texts) throws Exception {
		// Texts are added one at a time in order, so the last one is the newest; each add must
		// report a count of 0 or the test fails here.
		for (String text : texts) {
			assertEquals(0, ApiClient.postFormList("messageadd.php?", new ArrayList<String>(),
					"case", "add", "token", ModelApplication.token, "content", text, "area", "").getCount());
		}
		// Reads the range start 0 to finish 1 right after the adds and takes its first entry;
		// because the list comes newest first, that entry is the last text posted.
		JSONObject list = new JSONObject(ApiClient.request("messagelist.php?", "start", 0, "finish", 1, "area", "").getContent());
		return list.getJSONArray("list").getJSONObject(0).getLong("id");
	}

	/** Another user posts these texts, newest last; then I log in. */
	static long othersPost(String... texts) throws Exception {
		// Logs me in before switching users, so once the callable returns, the session AppHost
		// restores is ME's and the screens opened next run as me.
		AppHost.login(ME, "pw");
		return as(OTHER, () -> post(texts));
	}

	static MainActivity main() {
		// Starts the main screen with an empty intent; any login the test needs must happen before
		// this call.
		return AppHost.start(MainActivity.class, new Intent());
	}

	static RefreshListView feedList(Activity main) {
		return (RefreshListView) main.findViewById(R.id.list_circle);
	}

	/** The texts of the feed's rows (the header row left out), laid out as the list shows them. */
	static List<String> feedTexts(ListView list) {
		List<String> out = new ArrayList<String>();
		// Starts after the header views and asks the adapter to build each row fresh with no
		// recycled view, so rows that are not laid out on screen are included too, unlike row.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			out.addAll(AppHost.texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** The feed row (or list row) showing this text, as laid out on screen. */
	static View row(ListView list, String text) {
		// Scans only the list's current children, so a row that is scrolled out of view is not
		// found; contains matches whole text entries, not substrings.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		// The failure message lists every text in the list, which shows what was on screen when
		// the lookup missed.
		throw new AssertionError("no row " + text + " in " + AppHost.texts(list));
	}

	/** Taps the footer's action popup item (like, share = gift, comment) of a feed row. */
	static void popupAction(View row, int action) {
		// The footer click opens a popup, and Robolectric's latest popup window is taken to be
		// that one, so nothing else may open a popup between these two steps.
		row.findViewById(R.id.footer).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(action).performClick();
		AppHost.settle();
	}

	/** Taps a feed row's comment line beside its links, as a finger does. */
	static void tapComment(View row, String text) {
		tapLine((ViewGroup) row.findViewById(R.id.content_container), text);
	}

	static void tapLine(ViewGroup lines, String text) {
		// Only direct children of the given group are checked, and here the match is a substring
		// of the line's text rather than a whole entry.
		for (int i = 0; i < lines.getChildCount(); i++) {
			View line = lines.getChildAt(i);
			if (line instanceof TextView && ((TextView) line).getText().toString().contains(text)) {
				// The touch lands one pixel in from the line's right edge at half its height, away
				// from where the line's links sit; a down followed by an up at the same point
				// makes a tap.
				float x = line.getWidth() - 1, y = line.getHeight() / 2f;
				line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
				line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
				AppHost.settle();
				return;
			}
		}
		// Fails with every text in the group when no child line contains the text.
		throw new AssertionError("no comment " + text + " in " + AppHost.texts(lines));
	}

	/** Pulls the feed down to refresh it. */
	static void pull(Activity main) {
		((RefreshScrollView) main.findViewById(R.id.circle_refresh_wrapper)).startRefresh();
		// Settles so the reload started by the pull finishes before the caller reads the feed.
		AppHost.settle();
	}

	@Test
	public void likeAndUnlike() throws Exception {
		// othersPost leaves me logged in, so the like below is mine and shows my name in the row.
		othersPost("nice day");
		MainActivity main = main();
		popupAction(row(feedList(main), "nice day"), R.id.like);
		// The row is looked up again rather than reused, so the check reads whatever view the list
		// shows after the like.
		View row = row(feedList(main), "nice day");
		assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).contains("  我"));
		// A second like on the same post turns it off, and my name entry goes away.
		popupAction(row, R.id.like);
		assertTrue(!AppHost.texts(row(feedList(main), "nice day")).contains("  我"));
	}

	@Test
	public void commentAndReplyFromTheFeed() throws Exception {
		long id = othersPost("nice day");
		MainActivity main = main();
		popupAction(row(feedList(main), "nice day"), R.id.comment);
		// The comment action of the popup opens this input bar; after sending, the bar must be
		// hidden again.
		View bar = main.findViewById(R.id.layout_comment);
		assertEquals(View.VISIBLE, bar.getVisibility());
		((EditText) main.findViewById(R.id.input_comment)).setText("agree");
		main.findViewById(R.id.input_send).performClick();
		AppHost.settle();
		assertEquals(View.GONE, bar.getVisibility());
		assertTrue(AppHost.texts(row(feedList(main), "nice day")).toString().contains("agree"));
		// the other user answers; I reply to that comment
		as(OTHER, () -> ApiClient.request("messageadd.php?", "message_fid", id, "content", "thanks"));
		// A pull is needed so the comment the other user added on the server appears in the feed.
		pull(main);
		// Tapping the other user's comment opens the input as a reply to it, which the expected
		// row text "我 回复 小王 : welcome" bears out.
		tapComment(row(feedList(main), "nice day"), "thanks");
		((EditText) main.findViewById(R.id.input_comment)).setText("welcome");
		main.findViewById(R.id.input_send).performClick();
		AppHost.settle();
		String texts = AppHost.texts(row(feedList(main), "nice day")).toString();
		assertTrue(texts, texts.contains("我 回复 小王 : welcome"));
	}

	/** Clicks a view of the dialog shown last. */
	static void dialogClick(int id) {
		// Reads whichever dialog opened last, so the dialog holding the id must be open when this
		// is called; it settles after the click.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		AppHost.settle();
	}

	@Test
	public void deleteOwnCommentAndOwnPost() throws Exception {
		AppHost.login(ME, "pw");
		long id = post("short lived");
		ApiClient.request("messageadd.php?", "message_fid", id, "content", "oops");
		MainActivity main = main();
		// Tapping my own comment opens a dialog rather than a reply bar; its action2 button
		// removes the comment.
		tapComment(row(feedList(main), "short lived"), "oops");
		dialogClick(R.id.action2);
		assertTrue(!AppHost.texts(row(feedList(main), "short lived")).toString().contains("oops"));
		// On my own row the circle view opens a dialog whose call_phone button confirms deleting
		// the post.
		row(feedList(main), "short lived").findViewById(R.id.circle).performClick();
		dialogClick(R.id.call_phone);
		// Checked twice: first the list right after the delete, then after a pull reloads it from
		// the server, so both the screen and the server must have lost the post.
		assertTrue(!feedTexts(feedList(main)).contains("short lived"));
		pull(main);
		assertTrue(!feedTexts(feedList(main)).contains("short lived"));
	}

	/** Starts the screen the app last asked a result of, as Android would. */
	static <T extends Activity> T startForResult(Activity from, Class<T> type) {
		// Peeks without taking the request off the queue, so returnResult can still take it later;
		// the assertion fails if the app asked for a different screen.
		Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The screen starts with the very intent the app built, so every extra it set reaches the
		// new screen.
		return AppHost.start(type, intent);
	}

	/** Hands the finished screen's result back to the screen that asked for it. */
	static void returnResult(Activity from, Activity finished) {
		// The finished screen must already have called finish; its result code and data are then
		// delivered to the asking screen with the original request intent, which this call takes
		// off the queue.
		assertTrue(finished.isFinishing());
		ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		AppHost.settle();
	}

	static void setWallet(String user, double wallet) {
		synchronized (AppHost.server().state) {
			// Stores a double; wallet hands back the raw stored Object, so assertions compare it
			// with double values such as 10.0.
			AppHost.server().state.users.get(user).profile.put("wallet", wallet);
		}
	}

	static Object wallet(String user) {
		synchronized (AppHost.server().state) {
			return AppHost.server().state.users.get(user).profile.get("wallet");
		}
	}

	/** Picks a gift from the catalogue screen and gives this many. */
	static void giveGift(PresentActivity present, int position, String quantity) {
		GridView grid = (GridView) present.findViewById(R.id.gift_list);
		// The row view is built fresh for the position, and the position doubles as the item id;
		// then the count dialog's field is filled and recharge_btn confirms the purchase.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.present_count)).setText(quantity);
		dialogClick(R.id.recharge_btn);
	}

	@Test
	public void giftAPostBehindTheBalanceCheck() throws Exception {
		// A balance of 10 is enough for one gift at position 1 but not for three of them.
		setWallet(ME, 10);
		othersPost("gift me");
		MainActivity main = main();
		popupAction(row(feedList(main), "gift me"), R.id.share);
		PresentActivity present = startForResult(main, PresentActivity.class);
		giveGift(present, 1, "3");
		// the cake costs 5: 15 is more than the balance of 10
		assertTrue(!present.isFinishing());
		// After the refused purchase the screen stays open and nothing is charged.
		assertEquals(10.0, wallet(ME));
		assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余额不足"));
		ShadowDialog.getLatestDialog().dismiss();
		giveGift(present, 1, "1");
		// The result goes back to the main screen, which updates the row at once from it.
		returnResult(main, present);
		// One gift at 5 takes the balance from 10 down to 5.
		assertEquals(5.0, wallet(ME));
		// Right after the result the row already shows the giver text; after a pull the server's
		// copy shows it together with the count " x1".
		assertTrue(AppHost.texts(row(feedList(main), "gift me")).contains("我送出"));
		pull(main);
		List<String> texts = AppHost.texts(row(feedList(main), "gift me"));
		assertTrue(texts.toString(), texts.contains("我送出") && texts.contains(" x1"));
	}

	/** A small picture file, as the gallery or camera leaves one. */
	static String picture(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
		// A 40 by 30 RGB image with one pixel set, written as PNG under the app's cache directory;
		// distinct names keep the files within a test apart.
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		image.setRGB(1, 1, 0xff0000);
		ImageIO.write(image, "png", file);
		return file.getAbsolutePath();
	}

	@Test
	public void publishTextAndPictures() throws Exception {
		AppHost.login(ME, "pw");
		MainActivity main = main();
		main.findViewById(R.id.action_button).performClick();
		CirclePublishActivity publish = startForResult(main, CirclePublishActivity.class);
		((EditText) publish.findViewById(R.id.ev_circle_content)).setText("my garden");
		ViewGroup images = (ViewGroup) publish.findViewById(R.id.images_container);
		// The first child of the images container is tapped to open the picker choice, and
		// pick_gallary then asks ImageSelectActivity for pictures with content set to 9, the same
		// limit the "2/9" counter shows later.
		images.getChildAt(0).findViewById(R.id.inner_image).performClick();
		publish.findViewById(R.id.pick_gallary).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(ImageSelectActivity.class.getName(), gallery.intent.getComponent().getClassName());
		assertEquals(9, gallery.intent.getIntExtra("content", 0));
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(picture("rose"));
		picked.add(picture("tulip"));
		// The gallery result is handed back by hand as a list of two file paths under "photo".
		shadowOf(publish).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photo", picked));
		AppHost.settle();
		// With two pictures picked, the container holds three children.
		assertEquals(3, images.getChildCount());
		assertTrue(AppHost.texts(publish.findViewById(R.id.main_layout)).contains("2/9"));
		// leaving with unsaved content asks first
		publish.findViewById(R.id.iv_common_back).performClick();
		assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("内容还没发布，确定离开吗？"));
		dialogClick(R.id.tv_dialog_cancel);
		assertTrue(!publish.isFinishing());
		// Publishing finishes the screen, and its result is then handed to the main screen, which
		// adds the post to the feed at once.
		publish.findViewById(R.id.iv_common_publish).performClick();
		returnResult(main, publish);
		// The row added from the result shows the label "刚刚"; after a pull reloads it from the
		// server, the label is no longer among its texts.
		assertTrue(AppHost.texts(row(feedList(main), "my garden")).contains("刚刚"));
		pull(main);
		View row = row(feedList(main), "my garden");
		assertTrue(!AppHost.texts(row).contains("刚刚"));
		// Reads the newest post straight from the server: its picture field holds the two uploaded
		// pictures as one comma-separated string.
		JSONObject feed = new JSONObject(ApiClient.request("messagelist.php?", "start", 0, "finish", 1, "area", "").getContent())
				.getJSONArray("list").getJSONObject(0);
		assertEquals("my garden", feed.getString("content"));
		assertEquals(2, feed.getString("picture").split(",").length);
	}

	@Test
	public void changeTheCover() throws Exception {
		AppHost.login(ME, "pw");
		MainActivity main = main();
		main.findViewById(R.id.circle_cover).performClick();
		// The cover click opens a menu, and its gallery item asks for a picture; the result
		// carries a single path under "photo", not a list as on the publish screen.
		main.findViewById(R.id.menu_gallery).performClick();
		AppHost.settle();
		ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ImageSelectActivity.class.getName(), gallery.intent.getComponent().getClassName());
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("photo", picture("view")));
		// The picked picture is passed on to the crop screen with a 4:3 aspect ratio.
		ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
		assertEquals(4, crop.intent.getIntExtra("mAspectX", 0));
		assertEquals(3, crop.intent.getIntExtra("mAspectY", 0));
		// the crop screen saves the cut picture where it was asked to
		Files.copy(Paths.get(picture("cut")), Paths.get(crop.intent.getStringExtra("savePath")));
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
		AppHost.settle();
		String cover;
		synchronized (AppHost.server().state) {
			// After the upload the profile's image field holds a URL on the server, and the cover
			// view's url tag must match it while the placeholder is hidden.
			cover = (String) AppHost.server().state.users.get(ME).profile.get("image");
		}
		assertTrue(cover, cover.startsWith(AppHost.server().getUrl()));
		assertEquals(cover, main.findViewById(R.id.circle_cover).getTag(ImageLoader2.urlTag));
		assertEquals(View.GONE, main.findViewById(R.id.circle_cover_ph).getVisibility());
	}

	/** Scrolls a list to its end, as a fling that stops there. */
	static void scrollToEnd(RefreshListView list) {
		// Selecting the last row and then reporting an idle scroll state is what starts loading
		// the next page; settling between the two lets the selection take effect first, and
		// settling after lets the load finish.
		list.setSelection(list.getCount() - 1);
		AppHost.settle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.settle();
	}

	@Test
	public void oneUsersPostsWithTheRowActions() throws Exception {
		// Nine posts by the other user, then my m1 posted as me, since othersPost leaves me logged
		// in.
		othersPost("o1", "o2", "o3", "o4", "o5", "o6", "o7", "o8", "o9");
		post("m1");
		MainActivity main = main();
		// Tapping the image of the other user's row opens that user's circle; AppHost.next returns
		// the screen it started.
		row(feedList(main), "o9").findViewById(R.id.image).performClick();
		CircleActivity theirs = (CircleActivity) AppHost.next();
		RefreshListView list = (RefreshListView) theirs.findViewById(R.id.list);
		assertTrue(AppHost.texts(list).contains("小王"));
		// The other user's first page holds neither the oldest post o1 nor m1, which belongs to
		// me.
		assertTrue(!feedTexts(list).contains("o1") && !feedTexts(list).contains("m1"));
		scrollToEnd(list);
		assertTrue(feedTexts(list).contains("o1"));
		// Back to the top so that o9's row is laid out again for row to find.
		list.setSelection(0);
		AppHost.settle();
		popupAction(row(list, "o9"), R.id.like);
		assertTrue(AppHost.texts(row(list, "o9")).contains("  我"));
		popupAction(row(list, "o9"), R.id.comment);
		((EditText) theirs.findViewById(R.id.content_input)).setText("lovely");
		theirs.findViewById(R.id.send).performClick();
		AppHost.settle();
		assertEquals(View.GONE, theirs.findViewById(R.id.bottom_panel).getVisibility());
		// In this screen a comment shows as "我 : lovely  ", with two trailing spaces, and the
		// bottom panel hides after sending.
		assertTrue(AppHost.texts(row(list, "o9")).contains("我 : lovely  "));
		// my own circle: delete a post after confirming
		main.findViewById(R.id.circle_avatar).performClick();
		CircleActivity mine = (CircleActivity) AppHost.next();
		RefreshListView myList = (RefreshListView) mine.findViewById(R.id.list);
		row(myList, "m1").findViewById(R.id.circle).performClick();
		dialogClick(R.id.positive);
		assertTrue(!feedTexts(myList).contains("m1"));
		pull(main);
		// After a pull the main feed no longer holds m1 but does show the comment made on the
		// other user's circle screen.
		assertTrue(feedTexts(feedList(main)).toString(), !feedTexts(feedList(main)).contains("m1") && feedTexts(feedList(main)).contains("我 : lovely  "));
	}

	@Test
	public void circleMessagesInPagesOfTen() throws Exception {
		AppHost.login(ME, "pw");
		long id = post("popular");
		as(OTHER, () -> {
			// Eleven comments, c1 to c11, from the other user on my post.
			for (int i = 1; i <= 11; i++) {
				ApiClient.request("messageadd.php?", "message_fid", id, "content", "c" + i);
			}
			return null;
		});
		MainActivity main = main();
		// The banner counts all eleven unread comments.
		assertTrue(AppHost.texts(main.findViewById(R.id.circle_notice_bg)).contains("11条新消息"));
		main.findViewById(R.id.circle_notice_bg).performClick();
		CircleMsgActivity messages = (CircleMsgActivity) AppHost.next();
		RefreshListView list = (RefreshListView) messages.findViewById(R.id.list);
		List<String> texts = feedTexts(list);
		// With pages of ten, the first page holds c11 down to c2 and c1 only comes with the next
		// page; contains matches whole entries, so "c11" does not count as "c1".
		assertTrue(texts.toString(), texts.contains("小王") && texts.contains("c11") && texts.contains("popular") && !texts.contains("c1"));
		scrollToEnd(list);
		assertTrue(feedTexts(list).contains("c1"));
		// read now: the banner goes after the next load
		pull(main);
		assertEquals(View.GONE, main.findViewById(R.id.circle_notice_bg).getVisibility());
	}

	@Test
	public void aPostsDetailWithLikeGiftCommentAndDelete() throws Exception {
		// A balance of 20 pays for the gifts given later in this test.
		setWallet(ME, 20);
		AppHost.login(ME, "pw");
		long id = post("in detail");
		as(OTHER, () -> ApiClient.request("messageadd.php?", "message_fid", id, "content", "hi"));
		MainActivity main = main();
		main.findViewById(R.id.circle_notice_bg).performClick();
		CircleMsgActivity messages = (CircleMsgActivity) AppHost.next();
		RefreshListView list = (RefreshListView) messages.findViewById(R.id.list);
		// Clicking the comment's row in the messages list opens the post's detail screen.
		list.performItemClick(row(list, "hi"), 0, 0);
		CircleDetailActivity detail = (CircleDetailActivity) AppHost.next();
		View post = detail.findViewById(R.id.post_layout);
		assertTrue(AppHost.texts(post).toString(), AppHost.texts(post).contains("in detail") && AppHost.texts(post).contains("小王 : hi  "));
		// like
		detail.findViewById(R.id.options_button).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.praise_button).performClick();
		AppHost.settle();
		assertTrue(AppHost.texts(post).contains("  我"));
		// comment, then delete it
		detail.findViewById(R.id.options_button).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.comment_button).performClick();
		((EditText) detail.findViewById(R.id.comment_input)).setText("thank you");
		detail.findViewById(R.id.submit).performClick();
		AppHost.settle();
		assertTrue(AppHost.texts(post).toString(), AppHost.texts(post).toString().contains("thank you"));
		// tapLine here scans the post layout's direct children for the comment line, and
		// second_option in the dialog that opens removes the comment.
		tapLine((ViewGroup) post, "thank you");
		dialogClick(R.id.second_option);
		assertTrue(!AppHost.texts(post).toString().contains("thank you"));
		// gift
		detail.findViewById(R.id.options_button).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.present_button).performClick();
		PresentActivity present = startForResult(detail, PresentActivity.class);
		// Two of the gift at position 0 take the balance from 20 down to 18, so it costs 1 here.
		giveGift(present, 0, "2");
		returnResult(detail, present);
		assertTrue(AppHost.texts(post).contains("我送出"));
		assertEquals(18.0, wallet(ME));
		// delete the post after confirming: the screen closes
		detail.findViewById(R.id.invite_friend_button).performClick();
		dialogClick(R.id.confirm_button);
		assertTrue(detail.isFinishing());
		pull(main);
		assertTrue(!feedTexts(feedList(main)).contains("in detail"));
	}

	@Test
	public void redPacketsGrabDetailThanksAndRanking() throws Exception {
		// The other user needs a balance to send packets; 100 covers both packets below.
		setWallet(OTHER, 100);
		AppHost.login(ME, "pw");
		// the second packet is taken by its sender at once
		as(OTHER, () -> {
			ApiClient.request("stickred_add.php?", "cash", 3, "quantity", 2, "content", "大吉");
			ApiClient.request("stickred_add.php?", "cash", 1, "quantity", 1, "content", "first come");
			// The list comes newest first, so entry 0 is "first come"; with a quantity of 1 the
			// sender's own grab leaves it empty.
			JSONObject list = new JSONObject(ApiClient.request("stickred_list.php?", "start", 0, "finish", 10).getContent());
			return ApiClient.request("stickred_red.php?", "id", list.getJSONArray("list").getJSONObject(0).getLong("id"));
		});
		MainActivity main = main();
		main.findViewById(R.id.circle_redpack).performClick();
		RedpacketActivity packets = (RedpacketActivity) AppHost.next();
		RefreshListView list = (RefreshListView) packets.findViewById(R.id.list_view);
		// Clicking the empty packet shows the none-left view and hides the open button.
		list.performItemClick(row(list, "first come"), 0, 0);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.redpacket_open_none).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.open_packet).getVisibility());
		dialogClick(R.id.cancel);
		// The same decor view is read again, so the test expects the app to reuse that dialog for
		// the second packet, which still has shares and shows open_packet.
		list.performItemClick(row(list, "大吉"), 1, 1);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.open_packet).getVisibility());
		dialogClick(R.id.open_packet);
		RedpacketDetailActivity detail = startForResult(packets, RedpacketDetailActivity.class);
		double got = ((Number) wallet(ME)).doubleValue();
		// A cash of 3 split into two packets of at least 0.01 each leaves one share between 0.01
		// and 2.99, read here from my wallet.
		assertTrue(got >= 0.01 && got <= 2.99);
		ListView takers = (ListView) detail.findViewById(R.id.list);
		List<String> texts = AppHost.texts(takers);
		// The double is rounded half up to two places, so 1.269999 becomes "1.27", to match the
		// amount text in the takers list.
		assertTrue(texts.toString(), texts.contains(new java.math.BigDecimal(got).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()) && texts.contains("感谢"));
		// thank the sender
		row(takers, "感谢").findViewById(R.id.cur_talk_reply_cjx).performClick();
		((EditText) detail.findViewById(R.id.input_msg_id)).setText("谢谢老板");
		detail.findViewById(R.id.send_button).performClick();
		AppHost.settle();
		assertTrue(feedTexts(takers).contains("谢谢老板"));
		// The detailed endpoint's "list" field is itself a JSON string, so it is parsed a second
		// time before the first taker's content is read.
		JSONObject shown = new JSONObject(new JSONObject(ApiClient.request("stickred_detailed.php?", "id", detail.getIntent().getLongExtra("id", 0)).getContent()).getString("list"));
		assertEquals("谢谢老板", shown.getJSONArray("list").getJSONObject(0).getString("content"));
		// the ranking
		packets.findViewById(R.id.packet_rank).performClick();
		RedpacketRankActivity rank = (RedpacketRankActivity) AppHost.next();
		List<String> podium = AppHost.texts(rank.findViewById(R.id.list));
		assertTrue(podium.toString(), podium.contains("小王"));
	}

	@Test
	public void sendRedPacketsWithTheAppsChecks() throws Exception {
		setWallet(ME, 10);
		AppHost.login(ME, "pw");
		MainActivity main = main();
		main.findViewById(R.id.circle_redpack).performClick();
		RedpacketActivity packets = (RedpacketActivity) AppHost.next();
		packets.findViewById(R.id.send_packet).performClick();
		RedpacketSendActivity send = (RedpacketSendActivity) AppHost.next();
		EditText count = (EditText) send.findViewById(R.id.count), amount = (EditText) send.findViewById(R.id.amount);
		// A count of 0 is rejected before any amount check.
		count.setText("0");
		send.findViewById(R.id.send).performClick();
		assertEquals("红包个数至少1个", ShadowToast.getTextOfLatestToast());
		count.setText("3");
		// "." as an amount is rejected with the per-packet minimum message.
		amount.setText(".");
		send.findViewById(R.id.send).performClick();
		assertEquals("每个红包至少0.01元", ShadowToast.getTextOfLatestToast());
		// 700 over three packets is about 233.33 each, above the per-packet cap of 200.
		amount.setText("700");
		send.findViewById(R.id.send).performClick();
		assertEquals("单个红包不能超过200元", ShadowToast.getTextOfLatestToast());
		// more than the balance: recharge first
		amount.setText("50");
		send.findViewById(R.id.send).performClick();
		dialogClick(R.id.button2);
		assertEquals(RechargeActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
		// 5 fits the balance: the screen finishes and 5 is charged for all three packets, leaving
		// 5.
		amount.setText("5");
		send.findViewById(R.id.send).performClick();
		AppHost.settle();
		assertTrue(send.isFinishing());
		assertEquals(5.0, wallet(ME));
		((RefreshScrollView) packets.findViewById(R.id.pull_refresh_scroll)).startRefresh();
		AppHost.settle();
		RefreshListView list = (RefreshListView) packets.findViewById(R.id.list_view);
		// A packet sent without content shows the default greeting, my name and 3/3.
		List<String> texts = AppHost.texts(row(list, "恭喜发财，大吉大利"));
		assertTrue(texts.toString(), texts.contains("我") && texts.contains("3/3"));
	}

	@Test
	public void giftCatalogueGiveToAUserAndChooseForAnAuction() throws Exception {
		setWallet(ME, 10);
		AppHost.login(ME, "pw");
		// as the chat screen opens it for its peer
		PresentActivity present = AppHost.start(PresentActivity.class,
				new Intent().putExtra("type", 0).putExtra("username", OTHER));
		GridView grid = (GridView) present.findViewById(R.id.gift_list);
		assertTrue(AppHost.texts(present.findViewById(R.id.money)).toString().contains("10"));
		// The catalogue holds two gifts, and position 1 is the cake at 5, so one of it takes 10
		// down to 5.
		assertEquals(2, grid.getAdapter().getCount());
		assertTrue(AppHost.texts(grid.getAdapter().getView(1, null, grid)).contains("一个蛋糕"));
		giveGift(present, 1, "1");
		assertTrue(present.isFinishing());
		assertEquals(5.0, wallet(ME));
		// choosing a gift for an auction returns it and charges nothing
		PresentActivity choose = AppHost.start(PresentActivity.class, new Intent().putExtra("type", 2));
		grid = (GridView) choose.findViewById(R.id.gift_list);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.present_count)).setText("4");
		dialogClick(R.id.pay);
		assertTrue(choose.isFinishing());
		Intent chosen = shadowOf(choose).getResultIntent();
		assertEquals("1", chosen.getStringExtra("id"));
		assertEquals(4, chosen.getIntExtra("pay", 0));
		assertEquals("鲜花", chosen.getStringExtra("name"));
		assertEquals(5.0, wallet(ME));
	}

	@Test
	public void feedPagesOfEightRefreshMoreAndNewMessages() throws Exception {
		// Ten posts by the other user plus mine make eleven, and the other user then comments on
		// mine.
		othersPost("p1", "p2", "p3", "p4", "p5", "p6", "p7", "p8", "p9", "p10");
		long mine = post("mine");
		as(OTHER, () -> ApiClient.request("messageadd.php?", "message_fid", mine, "content", "hello"));
		String cover;
		synchronized (AppHost.server().state) {
			// The cover URL is set on the server before the main screen opens, so the screen's
			// first load must tag the cover view with it.
			cover = AppHost.server().state.url("upload/my_cover.png");
			AppHost.server().state.users.get(ME).profile.put("image", cover);
		}
		MainActivity main = main();
		assertEquals(cover, main.findViewById(R.id.circle_cover).getTag(ImageLoader2.urlTag));
		RefreshListView list = feedList(main);
		List<String> texts = feedTexts(list);
		// A first page of eight holds mine and p10 down to p4, so p3 waits for the next page.
		assertTrue(texts.toString(), texts.contains("mine") && texts.contains("p4") && !texts.contains("p3"));
		// scrolled to the end: the next page comes
		list.setSelection(list.getCount() - 1);
		AppHost.settle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.settle();
		assertTrue(feedTexts(list).contains("p1"));
		// pulled down: the first page again, with what came since
		as(OTHER, () -> post("p11"));
		pull(main);
		texts = feedTexts(list);
		assertTrue(texts.toString(), texts.contains("p11") && !texts.contains("p4"));
		// the new-message banner opens the circle messages
		View banner = main.findViewById(R.id.circle_notice_bg);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The single new message is the other user's "hello" comment on my post, and clicking the
		// banner starts CircleMsgActivity.
		assertTrue(AppHost.texts(banner).contains("1条新消息"));
		banner.performClick();
		assertEquals(CircleMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}

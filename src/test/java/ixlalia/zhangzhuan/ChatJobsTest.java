/*
 * Drives the chat, conversation list, gift, follow, visitor, journal and push screens under
 * Robolectric against AppHost's in-process server, checking both what the screens show and what
 * the server then holds. Before each test, setUp resets AppHost and logs in two new users, the
 * peer first and then me, so requests run as me unless wrapped in asPeer or asPeerNamed. Helpers
 * feed the server through ApiClient, open screens through AppHost, and read rows back either from
 * laid-out children (row, bubble, lastBubble) or from every adapter position (chatTexts). Work
 * that runs off the main looper is awaited with waitFor, which keeps settling the app until a
 * condition holds or twelve seconds pass.
 */
package ixlalia.zhangzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ixlalia.zhangzhuan.activity.ChatActivity;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.activity.MessageActivity;
import ixlalia.zhangzhuan.activity.PresentActivity;
import ixlalia.zhangzhuan.util.ApiClient;

/** The chat and message jobs, each through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	/**
	 * Counter shared by every setUp in the run; each setUp takes two values from it, so no two
	 * setUps hand out the same username while the server keeps users between tests.
	 */
	static int next = 1;
	/** Fresh users for each test: the stand-in outlives a test. */
	static String ME, PEER;

	@After
	public void closeApp() {
		// Closes every screen AppHost opened, so no activity leaks into the next test.
		AppHost.closeAll();
	}

	@Before
	public void setUp() throws Exception {
		// Reset comes first so the logins below start from a cleared AppHost.
		AppHost.reset();
		// Example: the first setUp makes ME 13900000001 and PEER 13900000002, and the next one
		// makes 13900000003 and 13900000004.
		ME = String.valueOf(13900000000L + next++);
		PEER = String.valueOf(13900000000L + next++);
		// The peer logs in before me, so the session left active afterwards is mine.
		AppHost.login(PEER, "pw");
		AppHost.login(ME, "pw");
		// Holds the server state's monitor while editing it, as each direct touch of the state in
		// this class does.
		synchronized (AppHost.server().state) {
			AppHost.server().state.users.get(PEER).profile.put("name", "小红");
		}
	}

	/** Runs requests as the peer, keeping my login. */
	static <T> T asPeer(Callable<T> requests) throws Exception {
		return asPeerNamed(PEER, requests);
	}

	/** Runs requests as another user, keeping my login. */
	static <T> T asPeerNamed(String user, Callable<T> requests) throws Exception {
		return AppHost.as(user, "pw", requests);
	}

	/** The peer sends me these texts, as the chat's send does. */
	static void peerSends(String... texts) throws Exception {
		// Each send must come back with count 0, which these tests take as success; the blacklist
		// test expects a refused send to return 1.
		asPeer(() -> {
			for (String text : texts) {
				assertEquals(0, ApiClient.request("singlereg.inc.php?", "status", "3", "username", ME, "content", text).getCount());
			}
			return null;
		});
	}

	/** Opens the conversation list and taps the row showing this text. */
	static Activity openRow(String text) {
		// A fresh list screen on each call, so it reflects whatever the server holds at that
		// moment.
		MessageActivity list = AppHost.start(MessageActivity.class, new Intent());
		ListView rows = (ListView) list.findViewById(R.id.message_list);
		View row = row(rows, text);
		rows.performItemClick(row, rows.getPositionForView(row), 0);
		AppHost.settle();
		// Returns the activity the tap started, not the list.
		return AppHost.next();
	}

	/**
	 * Searches only laid-out children, so a row scrolled out of view is not found; bubble and
	 * lastBubble scroll first for that reason.
	 */
	static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		// The failure lists every text the list shows, to make a missing row easy to diagnose.
		throw new AssertionError("no row " + text + " in " + AppHost.texts(list));
	}

	/** The texts of all the chat's rows, in order. */
	static List<String> chatTexts(ChatActivity chat) {
		ListView list = (ListView) chat.findViewById(R.id.chat_listview);
		List<String> out = new ArrayList<String>();
		// Builds a new view for every adapter position, with no view to reuse, so rows off screen
		// are read too; headers are not adapter positions here and add no texts.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.addAll(AppHost.texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** Runs the app until the condition holds (the send pool and the chat's poll timer are not app threads). */
	static void waitFor(String what, java.util.function.BooleanSupplier condition) throws Exception {
		// A twelve-second deadline, polled every 100 ms, gives roughly 120 chances for the
		// condition to turn true.
		long end = System.currentTimeMillis() + 12000;
		while (System.currentTimeMillis() < end) {
			AppHost.settle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Sleeping in real time lets the send pool and poll-timer threads make progress
			// between settles.
			Thread.sleep(100);
		}
		throw new AssertionError("timed out: " + what);
	}

	/** What the peer's chat with me holds on the stand-in (the newest 50). */
	static String peerSees() throws Exception {
		// Asks for positions 0 to 50 of the conversation as the peer, so the check sees what
		// reached the other side.
		return asPeer(() -> ApiClient.request("singlereg.inc.php?", "status", "4", "username", ME, "start", 0, "finish", 50).getContent());
	}

	/** The laid-out chat row showing this text, scrolled to. */
	static View bubble(ChatActivity chat, String text) {
		ListView list = (ListView) chat.findViewById(R.id.chat_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (AppHost.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				// Scrolls to the found position and settles so that row gets laid out; row can
				// then return the view the list actually shows.
				list.setSelection(i);
				AppHost.settle();
				return row(list, text);
			}
		}
		throw new AssertionError("no row " + text + " in " + chatTexts(chat));
	}

	static void type(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.textEdit)).setText(text);
		// Clicking send after setting the text goes through the same path a user's tap does.
		chat.findViewById(R.id.sendButton).performClick();
		AppHost.settle();
	}

	@Test
	public void olderMessagesLoadAtTheTopTenAtATime() throws Exception {
		// Twelve messages, two more than a newly opened chat shows.
		peerSends("m1", "m2", "m3", "m4", "m5", "m6", "m7", "m8", "m9", "m10", "m11", "m12");
		ChatActivity chat = (ChatActivity) openRow("m12");
		ListView list = (ListView) chat.findViewById(R.id.chat_listview);
		// One header view while older messages remain to load.
		assertEquals(1, list.getHeaderViewsCount());
		list.setSelection(0);
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// Reports the first row as visible and then an idle state, the sequence a scroll that
		// stops at the top produces.
		scroll.onScroll(list, 0, 3, list.getCount());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.settle();
		List<String> texts = chatTexts(chat);
		// Older messages are expected above newer ones, with the newest still present.
		assertTrue(texts.toString(), texts.indexOf("m1") < texts.indexOf("m2") && texts.indexOf("m2") < texts.indexOf("m3") && texts.contains("m12"));
		// The header is gone once the older page has been added.
		assertEquals(0, list.getHeaderViewsCount());
	}

	@Test
	public void newMessagesFromThePeerArriveWhileTheChatIsOpen() throws Exception {
		peerSends("hello");
		ChatActivity chat = (ChatActivity) openRow("hello");
		peerSends("are you there?");
		// The new message reaches the open chat only through polling, hence the wait.
		waitFor("the poll", () -> chatTexts(chat).contains("are you there?"));
		// Exactly one copy: a poll must not add a message the chat already holds.
		assertEquals(1, java.util.Collections.frequency(chatTexts(chat), "are you there?"));
	}

	@Test
	public void sendTextWithFacesAndResendAFailedOne() throws Exception {
		peerSends("hello");
		ChatActivity chat = (ChatActivity) openRow("hello");
		type(chat, "hi [f01]");
		// In each send test, chatImageContent becoming GONE is taken as the sign that the send
		// finished.
		waitFor("the send", () -> bubble(chat, "hi [f01]").findViewById(R.id.chatImageContent).getVisibility() == View.GONE);
		assertTrue(peerSees().contains("hi [f01]"));
		android.text.Spanned shown = (android.text.Spanned) ((android.widget.TextView) bubble(chat, "hi [f01]").findViewById(R.id.barSubTitle)).getText();
		// One ImageSpan means the [f01] token is drawn as a single face image while the raw text
		// stays searchable.
		assertEquals(1, shown.getSpans(0, shown.length(), android.text.style.ImageSpan.class).length);
		// Pulls the port from the server URL: a URL whose host part ends ':8080/' yields 8080,
		// because the greedy prefix stops at the last colon that is followed by digits and a
		// slash.
		int port = Integer.parseInt(AppHost.server().getUrl().replaceAll(".*:(\\d+)/.*", "$1"));
		// With the server down, the next send has to fail.
		AppHost.server().stop();
		try {
			type(chat, "again");
			// A visible progressRow is the failed state this test waits for.
			waitFor("the failure", () -> bubble(chat, "again").findViewById(R.id.progressRow).getVisibility() == View.VISIBLE);
		} finally {
			// Restarts on the same port inside finally, so the resend and later tests reach the
			// server even if the wait fails.
			AppHost.server().start(port);
		}
		// Tapping the failed row opens a dialog; going by the wait that follows, its editorCancel
		// button is the resend choice.
		bubble(chat, "again").findViewById(R.id.progressRow).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.editorCancel).performClick();
		// Both views must be hidden: the retry indicator cleared and the send finished.
		waitFor("the resend", () -> bubble(chat, "again").findViewById(R.id.progressRow).getVisibility() == View.GONE
				&& bubble(chat, "again").findViewById(R.id.chatImageContent).getVisibility() == View.GONE);
		assertTrue(peerSees().contains("again"));
	}

	@Test
	public void openChatFromTheConversationListShowsTheNewestTen() throws Exception {
		peerSends("m1", "m2", "m3", "m4", "m5", "m6", "m7", "m8", "m9", "m10", "m11", "m12");
		ChatActivity chat = (ChatActivity) openRow("m12");
		List<String> texts = chatTexts(chat);
		// With twelve sent, the newest ten are m3 to m12, so m2 is absent.
		assertTrue(texts.toString(), texts.contains("m3") && texts.contains("m12") && !texts.contains("m2"));
		// The title shows the nickname setUp gave the peer.
		assertTrue(AppHost.texts(chat.findViewById(R.id.chat_title)).contains("小红"));

		// Opens the same chat from the peer's profile instead of the list, starting the intent the
		// chat button asked for.
		Activity profile = AppHost.start(ixlalia.zhangzhuan.activity.InfoDetailActivity.class, new Intent().putExtra("username", PEER));
		profile.findViewById(R.id.info_chat_btn).performClick();
		ChatActivity fromProfile = AppHost.start(ChatActivity.class, shadowOf(profile).getNextStartedActivityForResult().intent);
		assertTrue(chatTexts(fromProfile).contains("m12") && AppHost.texts(fromProfile.findViewById(R.id.chat_title)).contains("小红"));
	}

	/** The last laid-out chat row, scrolled to. */
	static View lastBubble(ChatActivity chat) {
		ListView list = (ListView) chat.findViewById(R.id.chat_listview);
		// setSelection counts header views too, so count minus one is the last row whatever
		// headers the list has.
		list.setSelection(list.getCount() - 1);
		AppHost.settle();
		return list.getChildAt(list.getChildCount() - 1);
	}

	@Test
	public void sendAVoiceClipAndPlayItThenAPhotoThatOpensLarge() throws Exception {
		// the device's media decoder: every clip lasts 3 s
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
		peerSends("hello");
		ChatActivity chat = (ChatActivity) openRow("hello");
		// Switches the input bar to voice mode so recordBtn takes touches.
		chat.findViewById(R.id.voiceToggle).performClick();
		View record = chat.findViewById(R.id.recordBtn);
		// A press on the record button starts recording.
		record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		AppHost.settle();
		// the microphone fills the file the recorder was given
		java.lang.reflect.Field dir = record.getClass().getDeclaredField("saveDir"), name = record.getClass().getDeclaredField("fileName");
		// setAccessible lets reflection read the two fields whatever their access.
		dir.setAccessible(true);
		name.setAccessible(true);
		// The two values are concatenated with nothing between them, as the test joins them.
		java.io.File clip = new java.io.File((String) dir.get(record) + name.get(record));
		// Writes the well-known AMR file header followed by filler bytes, so the upload has a
		// clip-like file.
		java.nio.file.Files.write(clip.toPath(), "#!AMR\n0123456789".getBytes());
		// Two seconds of main-looper time pass between press and release.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		AppHost.settle();
		waitFor("the voice upload", () -> lastBubble(chat).findViewById(R.id.chatImageContent).getVisibility() == View.GONE);
		assertTrue(peerSees().contains(".amr"));
		View voice = lastBubble(chat);
		// The bubble must show its duration label of 4 with a trailing double quote.
		assertTrue(AppHost.texts(voice).toString(), AppHost.texts(voice).contains("4\""));
		voice.findViewById(R.id.cell).performClick();
		// Waits until the icon's drawable comes from a resource other than chatto_voice_playing.
		waitFor("the playing animation", () -> shadowOf(((android.widget.ImageView) lastBubble(chat).findViewById(R.id.barIcon2)).getDrawable())
				.getCreatedFromResId() != R.drawable.chatto_voice_playing);

		// voiceLayout is tapped before the panel button, as the gift test also does before
		// btn_present.
		chat.findViewById(R.id.voiceLayout).performClick();
		chat.findViewById(R.id.btn_album).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		// The album button must ask for a pick from the gallery.
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// the gallery hands back a photo
		java.io.File photo = new java.io.File(chat.getCacheDir(), "picked.jpg");
		// A 64 by 48 image saved as JPEG at quality 90 stands in for what the gallery returns.
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Delivers the file path in the "photo" extra, in reply to the pick request.
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("photo", photo.getPath()));
		waitFor("the photo upload", () -> lastBubble(chat).findViewById(R.id.chatImageContent).getVisibility() == View.GONE);
		// ".jp" matches both a .jpg and a .jpeg name on the server.
		assertTrue(peerSees().contains(".jp"));
		lastBubble(chat).findViewById(R.id.cell).performClick();
		Intent show = shadowOf(chat).getNextStartedActivity();
		// Tapping a photo bubble must open PhotoShowActivity with the image path.
		assertEquals(ixlalia.zhangzhuan.activity.PhotoShowActivity.class.getName(), show.getComponent().getClassName());
		assertTrue(show.getStringExtra("photo").endsWith(".jpeg") || show.getStringExtra("photo").endsWith(".jpg"));
	}

	/** Picks a gift from the catalogue screen and gives this many. */
	static void giveGift(PresentActivity present, int position, String quantity) {
		android.widget.GridView grid = (android.widget.GridView) present.findViewById(R.id.gift_list);
		// Clicks a freshly built cell, using the position as both position and id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.present_count)).setText(quantity);
		// The quantity entered in the dialog is submitted with recharge_btn.
		ShadowDialog.getLatestDialog().findViewById(R.id.recharge_btn).performClick();
		AppHost.settle();
	}

	/** Hands the finished screen's result back to the screen that asked for it. */
	static void returnResult(Activity from, Activity finished) {
		// Only a finished screen has a final result to hand back.
		assertTrue(finished.isFinishing());
		// Takes the request recorded on the asking screen, so the result is matched to it.
		org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		AppHost.settle();
	}

	@Test
	public void sendAGiftBehindTheBalanceCheck() throws Exception {
		synchronized (AppHost.server().state) {
			// A balance of 3 covers the flowers but not the cake.
			AppHost.server().state.users.get(ME).profile.put("wallet", 3);
		}
		// Logs in again after the wallet change, so the login happens with the new balance in
		// place.
		AppHost.login(ME, "pw");
		peerSends("hello");
		ChatActivity chat = (ChatActivity) openRow("hello");
		chat.findViewById(R.id.voiceLayout).performClick();
		chat.findViewById(R.id.btn_present).performClick();
		// Peek leaves the request queued so returnResult can take it later.
		Intent asked = shadowOf(chat).peekNextStartedActivityForResult().intent;
		PresentActivity present = AppHost.start(PresentActivity.class, asked);
		// the cake costs 5, more than the balance of 3
		giveGift(present, 1, "1");
		// The refused gift leaves the catalogue open.
		assertTrue(!present.isFinishing());
		// Closes the dialog left by the refused gift before picking again.
		ShadowDialog.getLatestDialog().dismiss();
		giveGift(present, 0, "2");
		returnResult(chat, present);
		synchronized (AppHost.server().state) {
			// 3 minus 2 flowers leaves 1, which puts the price at position 0 at 1 each; the server
			// holds the balance as a double after the deduction.
			assertEquals(1.0, AppHost.server().state.users.get(ME).profile.get("wallet"));
		}
		// The peer receives the gift as a chat message.
		assertTrue(peerSees().contains("送你鲜花 x2"));
		assertTrue(chatTexts(chat).toString(), chatTexts(chat).contains("鲜花 x2"));
	}

	@Test
	public void facePickerPagesWithBackspaceAndCopyAMessage() throws Exception {
		peerSends("hello");
		ChatActivity chat = (ChatActivity) openRow("hello");
		// Opens the face picker into chat_bottom_content.
		chat.findViewById(R.id.faceButton).performClick();
		AppHost.settle();
		List<android.widget.GridView> pages = new ArrayList<android.widget.GridView>();
		// Depth-first collection keeps the pages in view order.
		collectGrids(chat.findViewById(R.id.chat_bottom_content), pages);
		assertTrue(pages.size() >= 2);
		android.widget.GridView first = pages.get(0), second = pages.get(1);
		// The first page holds 21 cells.
		assertEquals(21, first.getAdapter().getCount());
		// A null view is passed; the test relies on the picker acting on the position alone.
		first.performItemClick(null, 3, 3);
		second.performItemClick(null, 0, 0);
		EditText edit = (EditText) chat.findViewById(R.id.textEdit);
		// Position 3 on page one gives [f03] and position 0 on page two gives [f20].
		assertEquals("[f03][f20]", edit.getText().toString());
		second.performItemClick(null, 20, 20);
		// Cell 20 deletes the whole last face token, not one character.
		assertEquals("[f03]", edit.getText().toString());
		// Text typed before the faces stays part of the sent message.
		edit.getText().insert(0, "ok");
		chat.findViewById(R.id.sendButton).performClick();
		AppHost.settle();
		// A long press on the sent text opens the message menu.
		bubble(chat, "ok[f03]").findViewById(R.id.barSubTitle).performLongClick();
		// In this menu the editorCancel button copies the text.
		ShadowDialog.getLatestDialog().findViewById(R.id.editorCancel).performClick();
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		// The raw text with its face token is copied, not the drawn image.
		assertEquals("ok[f03]", clipboard.getText().toString());
		assertEquals("已复制", ShadowToast.getTextOfLatestToast());
	}

	static void collectGrids(View view, List<android.widget.GridView> out) {
		// Stops at a GridView, so nested grids are not collected twice.
		if (view instanceof android.widget.GridView) {
			out.add((android.widget.GridView) view);
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collectGrids(((android.view.ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void blacklistThePeerFromTheMenuThenSendingWarns() throws Exception {
		peerSends("hello");
		ChatActivity chat = (ChatActivity) openRow("hello");
		// The menu's blacklist item asks for confirmation first.
		chat.findViewById(R.id.chat_blacklist).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_one_confirm).performClick();
		AppHost.settle();
		assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
		type(chat, "still there?");
		// Sending to a blacklisted peer shows a dialog instead of sending.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(chat.getString(R.string.chat_blocked)));
		// The refused message is not added to the chat.
		assertTrue(!chatTexts(chat).contains("still there?"));
		// The peer's own send now returns count 1, not the 0 of a successful send.
		assertEquals(1, (int) asPeer(() -> ApiClient.request("singlereg.inc.php?", "status", "3", "username", ME, "content", "hi").getCount()));
	}

	static View badge(View row) {
		return row.findViewById(R.id.area_icon);
	}

	@Test
	public void conversationListWithUnreadBadgesOpensAChatAndDeletesOne() throws Exception {
		peerSends("one", "two");
		MainActivity main = AppHost.start(MainActivity.class, new Intent());
		// Opens the main screen's left menu, where the messages entry lives.
		main.findViewById(R.id.main_menu).performClick();
		MessageActivity list = messages(main);
		ListView rows = (ListView) list.findViewById(R.id.message_list);
		View row = row(rows, "two");
		// The row shows the peer's nickname and an unread count of 2.
		assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).contains("小红") && AppHost.texts(badge(row)).contains("2"));
		rows.performItemClick(row, rows.getPositionForView(row), 0);
		// The badge hides at the moment of the tap.
		assertEquals(View.GONE, badge(row).getVisibility());
		ChatActivity chat = (ChatActivity) AppHost.next();
		assertEquals(PEER, chat.getIntent().getStringExtra("username"));
		// Closes the chat so the same list screen can be used again.
		chat.finish();
		row = row(rows, "two");
		// Calls the long-click listener directly with the row's position.
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, rows.getPositionForView(row), 0);
		// pay_submit confirms the deletion.
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_submit).performClick();
		AppHost.settle();
		assertTrue(!AppHost.texts(rows).contains("two"));
		// opened again, the deleted one stays gone until a new message comes
		list.finish();
		list = messages(main);
		assertTrue(!AppHost.texts(list.findViewById(R.id.message_list)).contains("小红"));
		list.finish();
		peerSends("three");
		// The new message brings the conversation back, with only 1 unread.
		row = row((ListView) messages(main).findViewById(R.id.message_list), "three");
		assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).contains("小红") && AppHost.texts(badge(row)).contains("1"));
	}

	/** Opens the conversation list with the left menu's message counter. */
	static MessageActivity messages(MainActivity main) {
		// The left menu's message counter opens the conversation list.
		main.findViewById(R.id.left_fragment).findViewById(R.id.view_messages).performClick();
		return (MessageActivity) AppHost.next();
	}

	/** A user as the stand-in holds it, with a nickname. */
	static void user(String username, String name) throws Exception {
		synchronized (AppHost.server().state) {
			// Adds the user only if absent, since the server keeps users between tests and a fixed
			// name may already exist.
			if (!AppHost.server().state.users.containsKey(username)) {
				AppHost.server().state.addUser(username, "pw");
			}
			// Sets the nickname whether the user is new or not.
			AppHost.server().state.users.get(username).profile.put("name", name);
		}
	}

	/** Follows this user, as the profile's follow button does. */
	static void follow(String username) throws Exception {
		// Runs as the current login; 0 is the expected success count.
		assertEquals(0, ApiClient.request("attention.php?", "username", username).getCount());
	}

	@Test
	public void followsAndFansListsInLetterSectionsOpenAProfile() throws Exception {
		String[] names = {"Amy", "Bob", "Cat", "Dan", "Eve", "Fay", "Gus", "Hal", "Ivy", "Jon", "Kim", "Leo"};
		for (int i = 0; i < names.length; i++) {
			// Usernames built from PEER stay unique per test.
			user(PEER + names[i], names[i]);
		}
		for (String name : names) {
			follow(PEER + name);
		}
		follow(PEER);
		// The peer following me makes the peer appear in my fans list.
		asPeer(() -> { follow(ME); return null; });
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		Activity list = AppHost.start(ixlalia.zhangzhuan.activity.AttentionActivity.class, new Intent().setAction(app.getString(R.string.action_follow)));
		ListView rows = (ListView) list.findViewById(R.id.attation_contact_list);
		List<String> texts = AppHost.texts(rows);
		// Each letter heading sits directly above its first name.
		assertTrue(texts.toString(), texts.indexOf("A") == texts.indexOf("Amy") - 1 && texts.indexOf("B") == texts.indexOf("Bob") - 1);
		View letters = list.findViewById(R.id.attation_contact_letter);
		// Touches at 24.5/27 of the letter bar's height; treating the bar as 27 equal bands, that
		// is the middle of band 24 counted from 0, which should jump to section X.
		letters.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 24.5f / 27, 0));
		AppHost.settle();
		texts = AppHost.texts(rows);
		// After the jump the X section with the peer shows and the A section is scrolled away.
		assertTrue(texts.toString(), texts.contains("X") && texts.contains("小红") && !texts.contains("Amy"));
		rows.performItemClick(row(rows, "小红"), rows.getPositionForView(row(rows, "小红")), 0);
		// Tapping a contact opens that user's profile.
		assertEquals(PEER, shadowOf(list).getNextStartedActivity().getStringExtra("username"));

		Activity fans = AppHost.start(ixlalia.zhangzhuan.activity.AttentionActivity.class, new Intent().setAction(app.getString(R.string.action_attention)));
		texts = AppHost.texts(fans.findViewById(R.id.attation_contact_list));
		assertTrue(texts.toString(), texts.contains("小红") && !texts.contains("Amy"));
	}

	@Test
	public void whoViewedMeFromTheConversationListOpensTheVisitor() throws Exception {
		// Viewing my profile as the peer records a visit.
		asPeer(() -> ApiClient.request("material.php?", "username", ME));
		MessageActivity list = AppHost.start(MessageActivity.class, new Intent());
		ListView rows = (ListView) list.findViewById(R.id.message_list);
		View row = row(rows, "谁看过我");
		// One visit gives a badge of 1 on the visitors row.
		assertTrue(AppHost.texts(badge(row)).contains("1"));
		rows.performItemClick(row, rows.getPositionForView(row), 0);
		Activity visitors = AppHost.next();
		ListView cards = (ListView) visitors.findViewById(R.id.listView1);
		View card = row(cards, "小红");
		cards.performItemClick(card, cards.getPositionForView(card), 0);
		Intent profile = shadowOf(visitors).getNextStartedActivity();
		assertEquals(ixlalia.zhangzhuan.activity.InfoDetailActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(PEER, profile.getStringExtra("username"));
	}

	@Test
	public void aUsersJournalFromTheProfile() throws Exception {
		synchronized (AppHost.server().state) {
			// A balance of 10 lets the peer pay for the gift below.
			AppHost.server().state.users.get(PEER).profile.put("wallet", 10);
			AppHost.server().state.users.get(ME).profile.put("name", "小明");
		}
		// The peer gives me two of gift 1.
		asPeer(() -> ApiClient.request("gifts.php?", "username", ME, "id", "1", "quantity", 2).getCount());
		Activity profile = AppHost.start(ixlalia.zhangzhuan.activity.InfoDetailActivity.class, new Intent().putExtra("username", PEER));
		profile.findViewById(R.id.movement_btn).performClick();
		Activity journal = AppHost.next();
		assertEquals(ixlalia.zhangzhuan.activity.DynamicActivity.class, journal.getClass());
		List<String> texts = AppHost.texts(journal.findViewById(R.id.lv_detail));
		// The peer's journal names me by my nickname in the gift entry.
		assertTrue(texts.toString(), texts.contains("送给小明鲜花 x2"));
	}

	/** The push service hands me the newest message the stand-in holds for me, as a chat push. */
	static void push(Activity at) throws Exception {
		org.json.JSONArray rows = new org.json.JSONObject(ApiClient.request("information.php?").getContent()).getJSONArray("list");
		// Takes the last row of the list, which the method treats as the newest.
		org.json.JSONObject row = rows.getJSONObject(rows.length() - 1);
		org.json.JSONObject push = new org.json.JSONObject().put("type", "1").put("username", row.getString("username"))
				.put("name", row.getString("name")).put("message", row.getString("message"));
		android.app.ActivityManager am = (android.app.ActivityManager) at.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.topActivity = at.getComponentName();
		// Makes the activity manager report this screen as the top of the task, for push handling
		// that checks the foreground screen.
		shadowOf(am).setTasks(java.util.Collections.singletonList(task));
		// Hands the JSON to XGPushManager.deliver as the push payload.
		com.tencent.android.tpush.XGPushManager.deliver(at, push.toString());
		AppHost.settle();
	}

	static boolean floated(String username) {
		// Looks for a message broadcast carrying this username among all broadcasts sent so far.
		for (Intent sent : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("RECEIVER_MESSAGE_ACTION_MSG".equals(sent.getAction()) && username.equals(sent.getStringExtra("username"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aPushedMessageLandsInTheOpenChatAndFloatsOverAnotherOne() throws Exception {
		peerSends("hello");
		ChatActivity chat = (ChatActivity) openRow("hello");
		peerSends("pushed");
		push(chat);
		// A push from the peer whose chat is open is not floated.
		assertTrue(!floated(PEER));
		// The pushed message still has to reach the open chat.
		waitFor("the message in the chat", () -> chatTexts(chat).contains("pushed"));

		// A fixed third user, created if missing.
		user("13900099999", "小蓝");
		asPeerNamed("13900099999", () -> ApiClient.request("singlereg.inc.php?", "status", "3", "username", ME, "content", "from blue"));
		push(chat);
		// A push from someone other than the open chat's peer is floated.
		assertTrue(floated("13900099999"));
		// The other user's message stays out of the open chat.
		assertTrue(!chatTexts(chat).contains("from blue"));
	}
}

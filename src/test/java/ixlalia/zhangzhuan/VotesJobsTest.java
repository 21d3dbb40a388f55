/*
 * Drives the vote area's screens under Robolectric against BackendServer. It covers the contest
 * list and detail, the candidate grid with free and paid votes, search, a broker's group actions
 * with their votes, posting and countdown, the apply and bean upgrade pages, choosing an
 * applicant, and login again after the session token has expired. Data is seeded through ApiClient
 * as some user or by editing the server state under its lock. Screens are then opened, tapped and
 * handed activity results by hand, and setting ModelApplication.token to null logs out between
 * users.
 */
package ixlalia.zhangzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONArray;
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

import com.tencent.mm.sdk.openapi.e;
import ixlalia.zhangzhuan.activity.ActionCountDownActivity;
import ixlalia.zhangzhuan.activity.ActionManagerActivity;
import ixlalia.zhangzhuan.activity.ActionPostActivity;
import ixlalia.zhangzhuan.activity.ApplyActivity;
import ixlalia.zhangzhuan.activity.ApplyManagerActivity;
import ixlalia.zhangzhuan.activity.InfoDetailActivity;
import ixlalia.zhangzhuan.activity.LoginActivity;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.activity.ModelVoteActivity;
import ixlalia.zhangzhuan.activity.UserInfoActivity;
import ixlalia.zhangzhuan.activity.VoteDetailActivity;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.view.RefreshListView;
import ixlalia.zhangzhuan.view.pinterest.MultiColumnListView;
import mivarel.cjx.component.view.RefreshScrollView;

/** The votes area's jobs, each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VotesJobsTest {

	/**
	 * The phone number of the user most tests log in as, with password secret1.
	 */
	static final String ME = "13700000001";

	@After
	public void closeApp() {
		AppHost.closeAll();
	}

	@Before
	public void setUp() {
		AppHost.reset();
	}

	/** The Vote tab, opened as the menu opens it. */
	static MainActivity voteTab() {
		// Starts MainActivity with an empty intent and taps the vote cell, leaving the contest
		// list on screen.
		MainActivity main = AppHost.start(MainActivity.class, new Intent());
		AppHost.tapMenuCell(main, R.string.tab_vote);
		return main;
	}

	static List<String> rowTexts(ListAdapter adapter, ListView list) {
		List<String> out = new ArrayList<String>();
		// Each row is built fresh with a null convertView, so rows outside the laid-out area are
		// read too.
		for (int i = 0; i < adapter.getCount(); i++) {
			out.addAll(AppHost.texts(adapter.getView(i, null, list)));
		}
		return out;
	}

	/** WeChat on the device, so the share goes to it. */
	static void installWeChat() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		// The shared package manager now reports com.tencent.mm as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The login screen the app opened last for a result: the user logs in there, its result goes back to the caller. */
	static void loginThroughScreen(Activity caller, String phone) throws Exception {
		// LoginTask runs on AsyncTask's own thread: wait for the screen it asks for
		ShadowActivity.IntentForResult asked = null;
		// Up to 50 rounds of settle plus a 100 ms sleep, about five seconds. Each round drains
		// every intent started for a result and keeps the last one naming LoginActivity.
		for (int wait = 0; asked == null && wait < 50; wait++) {
			AppHost.settle();
			for (ShadowActivity.IntentForResult next; (next = shadowOf(caller).getNextStartedActivityForResult()) != null;) {
				if (LoginActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
					asked = next;
				}
			}
			Thread.sleep(100);
		}
		assertNotNull(asked);
		synchronized (AppHost.server().state) {
			// The user is added with secret1 only if missing, so an existing account keeps its
			// data.
			if (!AppHost.server().state.users.containsKey(phone)) {
				AppHost.server().state.addUser(phone, "secret1");
			}
		}
		// The login screen is started with the very intent the caller asked with, then filled in
		// and submitted.
		Activity login = AppHost.start(LoginActivity.class, asked.intent);
		((TextView) login.findViewById(R.id.userName)).setText(phone);
		((TextView) login.findViewById(R.id.userPass)).setText("secret1");
		login.findViewById(R.id.javaButton).performClick();
		AppHost.settle();
		// Its result code and intent are handed to the caller as the system would, which lets the
		// caller resume the step that needed a login.
		shadowOf(caller).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		AppHost.settle();
	}

	static TextView view(Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

	@Test
	public void contestDetailSignsUpCommentsPagesShowsScheduleSharesAndReturnsCounts() throws Exception {
		AppHost.login(ME, "secret1");
		// Another user posts eleven comments, c1 to c11, to contest 1, so the detail has more than
		// one page of comments.
		AppHost.as("13700000009", "secret1", () -> {
			for (int i = 1; i <= 11; i++) {
				ApiClient.request("votechat.php", "id", "1", "content", "c" + i);
			}
			return null;
		});
		MainActivity main = voteTab();
		RefreshListView list = (RefreshListView) main.findViewById(R.id.list_scroll_view);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// peek leaves the intent queued and keeps it, so the detail's result can be routed back to
		// the list later.
		Intent opened = shadowOf(main).peekNextStartedActivity();
		VoteDetailActivity detail = (VoteDetailActivity) AppHost.next();
		ListView comments = (ListView) detail.findViewById(R.id.detail_listview);
		List<String> texts = AppHost.texts(comments);
		// The first screen shows the contest title, the newest comment c11 and the comment count
		// 11.
		assertTrue(texts.toString(), texts.contains("春季模特大赛") && texts.contains("c11") && texts.contains("11"));
		// scrolled to the end: the next page of comments
		comments.setSelection(comments.getCount() - 1);
		// The list is idled at its last row and then sent SCROLL_STATE_IDLE, which loads the next
		// page and brings c1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		shadowOf(comments).getOnScrollListener().onScrollStateChanged(comments, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.settle();
		assertTrue(rowTexts(comments.getAdapter(), comments).contains("c1"));
		// sign up
		TextView signup = view(detail, R.id.signup);
		// Signing up turns the button from 我要报名 to 报名成功 and the sign-up count to 1.
		assertEquals("我要报名", signup.getText().toString());
		signup.performClick();
		AppHost.settle();
		assertEquals("报名成功", signup.getText().toString());
		assertEquals("1", view(detail, R.id.activity_apply).getText().toString());
		// comment
		view(detail, R.id.comment).setText("好看");
		// Sending a comment clears the field, raises the count from 11 to 12 and adds the row.
		detail.findViewById(R.id.chat).performClick();
		AppHost.settle();
		assertEquals("", view(detail, R.id.comment).getText().toString());
		assertEquals("12", view(detail, R.id.activity_comment).getText().toString());
		assertTrue(rowTexts(comments.getAdapter(), comments).contains("好看"));
		// schedule
		detail.findViewById(R.id.schedule).performClick();
		// The schedule dialog's list is read through its adapter.
		ListView schedule = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		assertTrue(rowTexts(schedule.getAdapter(), schedule).contains("1月决赛"));
		ShadowDialog.getLatestDialog().dismiss();
		// share
		installWeChat();
		detail.findViewById(R.id.menu_share).performClick();
		// the link carries my share code, not "null"
		String link = e.lastRequest.b.mediaObject.webpageUrl;
		java.net.URL url = new java.net.URL(link);
		// The share link's path ends with my idkey, and its query is exactly id=1.
		assertTrue(link, url.getPath().endsWith("/" + AppHost.server().state.users.get(ME).profile.get("idkey")) && "id=1".equals(url.getQuery()));
		// leaving returns the counts to the list
		detail.findViewById(R.id.back).performClick();
		assertTrue(detail.isFinishing());
		// The detail's result is handed back to the list, whose first row then shows 1 sign-up and
		// 12 comments.
		shadowOf(main).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1", ((TextView) row.findViewById(R.id.signatureView_1)).getText().toString());
		assertEquals("12", ((TextView) row.findViewById(R.id.remarkView_1)).getText().toString());
		// reopened, it shows the sign-up kept
		list.performItemClick(row, 0, 0);
		// Reopened, the detail shows 已报名 for the sign-up made earlier.
		detail = (VoteDetailActivity) AppHost.next();
		assertEquals("已报名", view(detail, R.id.signup).getText().toString());
	}

	@Test
	public void voteTabListsContestsPagesRefreshesAndOpensThem() throws Exception {
		AppHost.login(ME, "secret1");
		MainActivity main = voteTab();
		RefreshListView list = (RefreshListView) main.findViewById(R.id.list_scroll_view);
		List<String> texts = rowTexts(list.getAdapter(), list);
		// The first page holds the first two contests but not 年度人气模特.
		assertTrue(texts.toString(), texts.contains("春季模特大赛") && texts.contains("车展模特评选") && !texts.contains("年度人气模特"));
		// scrolled to the end: the next page
		list.setSelection(list.getCount() - 1);
		AppHost.settle();
		// Called on the list itself, SCROLL_STATE_IDLE at the last row loads the next page.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.settle();
		assertTrue(rowTexts(list.getAdapter(), list).contains("年度人气模特"));
		// pulled down: the first page again
		((RefreshScrollView) main.findViewById(R.id.list_scroll)).startRefresh();
		AppHost.settle();
		// The refresh replaces the list with the first page again, 8 rows.
		assertEquals(8, list.getAdapter().getCount());
		// a card opens its contest
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(VoteDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The contest id travels as the intent's action.
		assertEquals("1", detail.getAction());
		// its candidates button
		row.findViewById(R.id.voteView).performClick();
		Intent grid = shadowOf(main).getNextStartedActivity();
		assertEquals(ModelVoteActivity.class.getName(), grid.getComponent().getClassName());
		// The candidates button passes the id as the id extra.
		assertEquals("1", grid.getStringExtra("id"));
		// its share button
		installWeChat();
		row.findViewById(R.id.shareView).performClick();
		// The list's share link ends with my phone number.
		assertTrue(new java.net.URL(e.lastRequest.b.mediaObject.webpageUrl).getPath().endsWith("/" + ME));
	}

	/** A user (made if new, with this name) signs up for a contest through the app's request, then logs out. */
	static void candidate(String contest, String phone, String name) throws Exception {
		// The candidate logs in, gets the given name on the server, and signs up through
		// voteentername.php, which must answer count 0. Clearing the token then logs out.
		AppHost.login(phone, "secret1");
		synchronized (AppHost.server().state) {
			AppHost.server().state.users.get(phone).profile.put("name", name);
		}
		assertEquals(0, ApiClient.request("voteentername.php", "id", contest).getCount());
		ModelApplication.token = null;
	}

	/** A finger drag upwards over a view, as far as it goes. */
	static void swipeUp(View v) {
		long t = SystemClock.uptimeMillis();
		// Down at y 300, a move to 200, then far past the top to -5000, then up, spread over three
		// seconds.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 50, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, -5000, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 50, -5000, 0));
		AppHost.settle();
	}

	/** A tap on a view inside a parent, at the view's middle. */
	static void tap(View parent, View v) {
		long t = SystemClock.uptimeMillis();
		// The middle is taken in the view's own coordinates less the parent's scroll, so the tap
		// lands on the view as drawn.
		float x = (v.getLeft() + v.getRight()) / 2f - parent.getScrollX(), y = (v.getTop() + v.getBottom()) / 2f - parent.getScrollY();
		parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppHost.settle();
	}

	static ModelVoteActivity candidates(String contest) {
		// The candidate grid of the contest whose id is passed as the id extra.
		return AppHost.start(ModelVoteActivity.class, new Intent().putExtra("id", contest));
	}

	@Test
	public void candidateGridPagesRefreshesAndVotesFreeOrByQuantity() throws Exception {
		// Eleven candidates, 13700000110 to 13700000120, join contest 4; one joins contest 2,
		// which this test pays to vote in.
		for (int i = 10; i <= 20; i++) {
			candidate("4", "137000001" + i, "选手" + i);
		}
		candidate("2", "13700000121", "付费选手");
		// 选手10 has one fan, and only her birthday is known
		synchronized (AppHost.server().state) {
			// The fan 13700000199 follows 选手10, and her birthday is set 21 years back, so her card
			// should show " 1" and 21.
			AppHost.server().state.follows.computeIfAbsent("13700000199", k -> new java.util.HashSet<String>()).add("13700000110");
			AppHost.server().state.users.get("13700000110").profile.put("birth", java.time.LocalDate.now().minusYears(21).toString());
		}
		AppHost.login(ME, "secret1");
		ModelVoteActivity grid = candidates("4");
		MultiColumnListView list = (MultiColumnListView) grid.findViewById(R.id.vote_list);
		// Ten of the eleven candidates are on the first page.
		assertEquals(10, list.getChildCount());
		assertTrue(AppHost.texts(list.getChildAt(0)).toString(), AppHost.texts(list.getChildAt(0)).containsAll(java.util.Arrays.asList("选手10", " 1", "21")));
		// dragged to the end: the next page
		swipeUp(list);
		// The drag past the end loads the eleventh.
		assertEquals(11, list.getChildCount());
		// pulled down: the first page again
		((RefreshScrollView) grid.findViewById(R.id.vote_scroller)).startRefresh();
		AppHost.settle();
		assertEquals(10, list.getChildCount());
		// a free vote: the count rises once
		View badge = list.getChildAt(0).findViewById(R.id.label_image);
		// A free vote on the first card takes the count from 0 to 1 and selects the badge; a
		// second tap only gives the 您已投过票了 toast.
		TextView count = (TextView) list.getChildAt(0).findViewById(R.id.hint_1_text);
		assertEquals("0", count.getText().toString());
		badge.performClick();
		AppHost.settle();
		assertEquals("1", count.getText().toString());
		assertTrue(badge.isSelected());
		badge.performClick();
		assertEquals("您已投过票了", ShadowToast.getTextOfLatestToast());
		// a toll contest asks for a quantity, paid from the wallet
		synchronized (AppHost.server().state) {
			// A wallet of 10 to pay from.
			AppHost.server().state.users.get(ME).profile.put("wallet", 10);
		}
		grid = candidates("2");
		list = (MultiColumnListView) grid.findViewById(R.id.vote_list);
		list.getChildAt(0).findViewById(R.id.label_image).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.quantity_text)).setText("2");
		// A quantity of 2 is sent from the dialog. 10 - 2 leaves the wallet at 8, and the card's
		// count field is expected to read 8 as well.
		dialog.findViewById(R.id.quantity_setter).performClick();
		AppHost.settle();
		assertEquals("8", ((TextView) list.getChildAt(0).findViewById(R.id.hint_1_text)).getText().toString());
		// replace(".0", "") turns a double such as 8.0 into 8 before the comparison.
		assertEquals("8", AppHost.server().state.users.get(ME).profile.get("wallet").toString().replace(".0", ""));
	}

	@Test
	public void searchFindsCandidatesAndOpensTheProfile() throws Exception {
		// Two candidates in contest 3; searching for 明 should keep only 小明.
		candidate("3", "13700000131", "小红");
		candidate("3", "13700000132", "小明");
		ModelVoteActivity grid = candidates("3");
		grid.findViewById(R.id.vote_search).performClick();
		Activity search = AppHost.next();
		((TextView) search.findViewById(R.id.search_input)).setText("明");
		search.findViewById(R.id.vote_search).performClick();
		AppHost.settle();
		MultiColumnListView list = (MultiColumnListView) search.findViewById(R.id.vote_list);
		assertEquals(AppHost.texts(list).toString(), 1, list.getChildCount());
		assertTrue(AppHost.texts(list).contains("小明"));
		// A tap in the middle of the only card opens her profile by username.
		tap(list, list.getChildAt(0));
		Intent profile = shadowOf(search).getNextStartedActivity();
		assertEquals(InfoDetailActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("13700000132", profile.getStringExtra("username"));
	}

	/** An action put to the vote of a group, posted through the app's request by the group's owner. */
	static void action(String owner, String title, long deadline) throws Exception {
		AppHost.login(owner, "secret1");
		// Posted with activitytime one hour after the vote deadline, in category 1; count 0 means
		// success. Clearing the token afterwards logs the owner out.
		assertEquals(0, ApiClient.request("activity.php?", "username", owner, "title", title, "content", title + "内容",
				"activitytime", deadline + 3600000L, "votetime", deadline, "cat_id", "1").getCount());
		ModelApplication.token = null;
	}

	/**
	 * A group's actions, opened from the agreement tab: the owner has signed with the logged-in user, so the tab lists
	 * her among my models; her row's arrow shows its actions and 管理 opens the list.
	 */
	static ActionManagerActivity actions(String owner) {
		synchronized (AppHost.server().state) {
			// Making the logged-in user the owner's broker puts the owner among that user's models
			// on the agreement tab. ModelApplication.userInfo must already be filled, so a login
			// has to come first.
			AppHost.server().state.users.get(owner).profile.put("broker", ModelApplication.userInfo.getUsername());
		}
		MainActivity main = AppHost.start(MainActivity.class, new Intent());
		AppHost.tapMenuCell(main, R.string.tab_agreement);
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.expand_list_view);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The row is found by its texts containing the owner's number.
			if (AppHost.texts(row).contains(owner)) {
				row.findViewById(R.id.group_indicator).performClick();
				// The arrow opens the row's actions, and the second action button opens the
				// group's action list.
				row.findViewById(R.id.action_button2).performClick();
				return (ActionManagerActivity) AppHost.next();
			}
		}
		// Fails with the list's texts when no row shows the owner.
		throw new AssertionError(owner + " not in " + AppHost.texts(list));
	}

	static View actionRow(ActionManagerActivity manager, String title) {
		ListView list = (ListView) manager.findViewById(R.id.chat_list_listview);
		// Rows are built from the adapter, so rows not laid out are searched too; fails with all
		// row texts when the title is absent.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (AppHost.texts(row).contains(title)) {
				return row;
			}
		}
		throw new AssertionError(title + " not in " + rowTexts(list.getAdapter(), list));
	}

	@Test
	public void actionsListedAndVotedApproveAgainstOrNeutralWithTallies() throws Exception {
		// The deadline is one day ahead, so all three actions are still open for voting.
		long day = System.currentTimeMillis() + 86400000L;
		action("13700000200", "事项甲", day);
		action("13700000200", "事项乙", day);
		action("13700000200", "事项丙", day);
		AppHost.login(ME, "secret1");
		ActionManagerActivity manager = actions("13700000200");
		// One vote on each action: approve, against and neutral.
		actionRow(manager, "事项甲").findViewById(R.id.approve_radio).performClick();
		AppHost.settle();
		assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
		actionRow(manager, "事项乙").findViewById(R.id.against_radio).performClick();
		AppHost.settle();
		actionRow(manager, "事项丙").findViewById(R.id.neutral_radio).performClick();
		AppHost.settle();
		// opened again: each row shows the choice made and the tallies
		manager = actions("13700000200");
		// Opening the list again reads the votes back. The approve and against bars show a share
		// above zero.
		View row = actionRow(manager, "事项甲");
		assertTrue(((RadioButton) row.findViewById(R.id.approve_radio)).isChecked());
		assertTrue(((ProgressBar) row.findViewById(R.id.reward_amount_bar)).getProgress() > 0);
		row = actionRow(manager, "事项乙");
		assertTrue(((RadioButton) row.findViewById(R.id.against_radio)).isChecked());
		assertTrue(((ProgressBar) row.findViewById(R.id.bonus_amount_bar)).getProgress() > 0);
		assertTrue(((RadioButton) actionRow(manager, "事项丙").findViewById(R.id.neutral_radio)).isChecked());
	}

	/** Picks a date and then a time in the dialogs the app opens for a time field. */
	static void pickTime(View field, Calendar when) {
		field.performClick();
		// The date dialog is the latest dialog after the field's tap; confirming it opens the time
		// dialog.
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle();
	}

	@Test
	public void postedActionAppearsInTheReloadedList() throws Exception {
		// Runs nothing as 13700000203; it is needed because actions() reads that user's profile
		// from the state.
		AppHost.as("13700000203", "secret1", () -> null);
		AppHost.login(ME, "secret1");
		ActionManagerActivity manager = actions("13700000203");
		manager.findViewById(R.id.sb_add).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(manager).getNextStartedActivityForResult();
		Activity post = AppHost.start(ActionPostActivity.class, asked.intent);
		((TextView) post.findViewById(R.id.action_post_title)).setText("周末拍摄");
		((TextView) post.findViewById(R.id.action_post_detail)).setText("去海边");
		// The vote deadline tomorrow goes into ap_deadline, and the day after goes into ap_title.
		Calendar deadline = Calendar.getInstance();
		deadline.add(Calendar.DAY_OF_MONTH, 1);
		pickTime(post.findViewById(R.id.ap_deadline), deadline);
		deadline.add(Calendar.DAY_OF_MONTH, 1);
		pickTime(post.findViewById(R.id.ap_title), deadline);
		// The next step posts the action and finishes. Handing its result to the manager makes the
		// manager reload and list 周末拍摄.
		post.findViewById(R.id.ap_next_step).performClick();
		AppHost.settle();
		assertTrue(post.isFinishing());
		shadowOf(manager).receiveResult(asked.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
		AppHost.settle();
		assertNotNull(actionRow(manager, "周末拍摄"));
	}

	@Test
	public void actionCountdownShowsTalliesTicksAndVotes() throws Exception {
		// One action due in a day. Another user approves it first, so the tallies are not all
		// zero.
		action("13700000201", "事项丁", System.currentTimeMillis() + 86400000L);
		AppHost.login("13700000202", "secret1");
		ActionManagerActivity manager = actions("13700000201");
		actionRow(manager, "事项丁").findViewById(R.id.approve_radio).performClick();
		AppHost.settle();
		AppHost.login(ME, "secret1");
		manager = actions("13700000201");
		actionRow(manager, "事项丁").findViewById(R.id.task_action).performClick();
		ActionCountDownActivity countdown = (ActionCountDownActivity) AppHost.next();
		assertEquals("事项丁", view(countdown, R.id.action_countdown_date).getText().toString());
		assertTrue(view(countdown, R.id.count_down_text).getText().toString().startsWith("赞成 "));
		// The tallies line starts with 赞成 and a share that is not zero.
		assertFalse(view(countdown, R.id.count_down_text).getText().toString().startsWith("赞成 0.0%"));
		// 1.1 s of main-looper time lets the countdown tick. With the deadline about 24 h off,
		// less the time the test has run, the remaining time reads 0 days 23 hours.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(view(countdown, R.id.action_countdown_title).getText().toString().startsWith("剩余 0天23时"));
		// a tap just inside the drawn pie's lowest point picks the slice there
		int radius = ((ModelApplication) countdown.getApplication()).getScreenWidth(countdown) / 6;
		String tallies = view(countdown, R.id.count_down_text).getText().toString();
		// Taking the pie's centre as (25 + r, 25 + r) for r = screen width / 6, the tap at (25 +
		// r, 25 + 2r - 2) is 2 px above its lowest point. Picking a slice there changes the
		// tallies text.
		countdown.findViewById(R.id.count_down_chart).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 25 + radius, 25 + 2 * radius - 2, 0));
		assertNotEquals(tallies, view(countdown, R.id.count_down_text).getText().toString());
		// ac_deny votes against, and the reopened list shows against as checked.
		countdown.findViewById(R.id.ac_deny).performClick();
		AppHost.settle();
		manager = actions("13700000201");
		assertTrue(((RadioButton) actionRow(manager, "事项丁").findViewById(R.id.against_radio)).isChecked());
	}

	/** The apply screen, opened from the user's profile as a model (status 1). */
	static ApplyActivity applyScreen() throws Exception {
		// ME is made if missing and given status 1 and a wallet of 100, the starting balance the
		// bean pages are checked against.
		synchronized (AppHost.server().state) {
			if (!AppHost.server().state.users.containsKey(ME)) {
				AppHost.server().state.addUser(ME, "secret1");
			}
			AppHost.server().state.users.get(ME).profile.put("status", 1);
			AppHost.server().state.users.get(ME).profile.put("wallet", 100);
		}
		AppHost.login(ME, "secret1");
		Activity profile = AppHost.start(UserInfoActivity.class, new Intent());
		// The profile screen's status button opens the apply screen.
		profile.findViewById(R.id.mystatus).performClick();
		return (ApplyActivity) AppHost.next();
	}

	/** The apply screen's page holding this view id (and, for the bean pages, this hint). */
	static View page(ApplyActivity apply, int item) {
		ViewPager pager = (ViewPager) apply.findViewById(R.id.pager);
		// The pager's children need not be in item order, so each page is recognised by its
		// content. The plan radio group marks page 0; otherwise an amount field with no hint is
		// page 1, and one with a hint is page 2.
		pager.setCurrentItem(item, false);
		AppHost.settle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			TextView amount = (TextView) page.findViewById(R.id.apply_alipay);
			int at = page.findViewById(R.id.apply_spinner) != null ? 0 : amount.getHint() == null ? 1 : 2;
			if (at == item) {
				return page;
			}
		}
		throw new AssertionError("no page " + item);
	}

	static String wallet() {
		// The balance as text, with a trailing .0 removed so that 80.0 compares as 80.
		return AppHost.server().state.users.get(ME).profile.get("wallet").toString().replace(".0", "");
	}

	@Test
	public void appliesForAPlanAndUpgradesBeansEachPageWithItsAgreement() throws Exception {
		ApplyActivity apply = applyScreen();
		RadioGroup plans = (RadioGroup) page(apply, 0).findViewById(R.id.apply_spinner);
		// Three plans, with the 3-month one checked by default. Choosing 12 months and submitting
		// stores month "12" on the server.
		assertEquals("[1个月 30元, 3个月 80元, 12个月 300元]", AppHost.texts(plans).toString());
		assertTrue(((RadioButton) plans.getChildAt(1)).isChecked());
		plans.getChildAt(2).performClick();
		page(apply, 0).findViewById(R.id.ap_next_step).performClick();
		AppHost.settle();
		assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
		assertTrue(apply.isFinishing());
		assertEquals("12", AppHost.server().state.users.get(ME).profile.get("month"));
		// middle beans: sent only with this page's box ticked
		apply = applyScreen();
		View middle = page(apply, 1);
		((TextView) middle.findViewById(R.id.apply_alipay)).setText("20");
		// Without the agreement box ticked the submit changes nothing, and the wallet stays at
		// 100. Once ticked, 20 beans cost 20 and leave 80.
		middle.findViewById(R.id.ap_next_step).performClick();
		AppHost.settle();
		assertEquals("100", wallet());
		((CheckBox) middle.findViewById(R.id.bj_agree_terms)).setChecked(true);
		middle.findViewById(R.id.ap_next_step).performClick();
		AppHost.settle();
		assertEquals("80", wallet());
		assertTrue(apply.isFinishing());
		// high beans: its own box
		apply = applyScreen();
		View high = page(apply, 2);
		((TextView) high.findViewById(R.id.apply_alipay)).setText("30");
		// The high page works the same way: 30 beans take the wallet from 100 to 70, with the 升级成功
		// toast.
		high.findViewById(R.id.ap_next_step).performClick();
		AppHost.settle();
		assertEquals("100", wallet());
		((CheckBox) high.findViewById(R.id.bj_agree_terms)).setChecked(true);
		high.findViewById(R.id.ap_next_step).performClick();
		AppHost.settle();
		assertEquals("升级成功", ShadowToast.getTextOfLatestToast());
		assertEquals("70", wallet());
	}

	@Test
	public void eventOwnerChoosesAnApplicant() throws Exception {
		synchronized (AppHost.server().state) {
			if (!AppHost.server().state.users.containsKey(ME)) {
				AppHost.server().state.addUser(ME, "secret1");
			}
			AppHost.server().state.users.get(ME).profile.put("wallet", 100);
		}
		AppHost.login(ME, "secret1");
		// The owner creates an event through beansactivity.php, then finds its id by title in the
		// list of events being edited.
		assertEquals(0, ApiClient.request("beansactivity.php?", "title", "招募模特", "address", "13700000001", "content", "棚拍",
				"cat_id", 2, "credence", 10, "exes", 0, "activitytime", System.currentTimeMillis() + 86400000L).getCount());
		JSONArray mine = new JSONObject(ApiClient.request("beanseditingactivitylist.php?", "start", 0, "finish", 10).getContent()).getJSONArray("list");
		String id = null;
		for (int i = 0; i < mine.length(); i++) {
			if ("招募模特".equals(mine.getJSONObject(i).getString("title"))) {
				id = mine.getJSONObject(i).getString("id");
			}
		}
		// The owner's token is kept aside while the two applicants log in and apply. It is then
		// put back, so the manager screen runs as the owner.
		String token = ModelApplication.token;
		for (String applicant : new String[] {"13700000301", "13700000302"}) {
			AppHost.login(applicant, "secret1");
			assertEquals(0, ApiClient.request("beansentername.php?", "id", id).getCount());
		}
		ModelApplication.token = token;
		// The event id travels as the intent's action; the two applicants make two rows.
		Activity manager = AppHost.start(ApplyManagerActivity.class, new Intent().setAction(id));
		ListView list = (ListView) manager.findViewById(R.id.applymanager_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).containsAll(Arrays.asList("13700000301", "选定")));
		// Choosing the first applicant turns its button to 已选定. Reopened, it stays chosen and the
		// second row still reads 选定.
		row.findViewById(R.id.apply_select).performClick();
		AppHost.settle();
		assertEquals("已选定", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.apply_select)).getText().toString());
		// kept: opened again
		manager = AppHost.start(ApplyManagerActivity.class, new Intent().setAction(id));
		list = (ListView) manager.findViewById(R.id.applymanager_list);
		assertEquals("已选定", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.apply_select)).getText().toString());
		assertEquals("选定", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.apply_select)).getText().toString());
	}

	@Test
	public void expiredLoginOpensTheLoginScreenAndTheSignUpRunsAfterIt() throws Exception {
		AppHost.login(ME, "secret1");
		MainActivity main = voteTab();
		RefreshListView list = (RefreshListView) main.findViewById(R.id.list_scroll_view);
		// The fifth contest's row is opened.
		list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
		VoteDetailActivity detail = (VoteDetailActivity) AppHost.next();
		// the session ends meanwhile (logged in elsewhere)
		String expired = ModelApplication.token;
		// A second login issues a fresh token. Putting the old one back leaves the app holding the
		// token the test treats as expired, as after a login elsewhere.
		AppHost.login(ME, "secret1");
		ModelApplication.token = expired;
		// The sign-up meets the expired session and the app asks for the login screen. After
		// loginThroughScreen the sign-up completes with a count of 1.
		detail.findViewById(R.id.signup).performClick();
		AppHost.settle();
		loginThroughScreen(detail, ME);
		assertEquals("报名成功", view(detail, R.id.signup).getText().toString());
		assertEquals("1", view(detail, R.id.activity_apply).getText().toString());
	}
}

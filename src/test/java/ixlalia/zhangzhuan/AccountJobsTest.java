/*
 * Robolectric tests that drive the account and settings screens by typing into fields and
 * performing clicks. They then check toasts, screen results, shared preferences, broadcasts and
 * the backend state reached through AppHost.server(). Each test starts after AppHost.reset and
 * ends with AppHost.closeAll, and every click is followed by AppHost.settle before anything is
 * checked. Screens started for a result are picked up with nextScreen and answered with back,
 * which needs the intent nextScreen built the screen from. Tests that edit backend state directly
 * hold the state object's lock, as user does, and each test uses its own phone numbers.
 */
package ixlalia.zhangzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backendstub.State;
import ixlalia.zhangzhuan.activity.AboutActivity;
import ixlalia.zhangzhuan.activity.AuthenticationActivity;
import ixlalia.zhangzhuan.activity.BlacklistActivity;
import ixlalia.zhangzhuan.activity.CityActivity;
import ixlalia.zhangzhuan.activity.CropImageActivity;
import ixlalia.zhangzhuan.activity.FindPwdActivity;
import ixlalia.zhangzhuan.activity.ImageSelectActivity;
import ixlalia.zhangzhuan.activity.ImagesActivity;
import ixlalia.zhangzhuan.activity.InfoInputActivity;
import ixlalia.zhangzhuan.activity.LoginActivity;
import ixlalia.zhangzhuan.activity.PhotoShowActivity;
import ixlalia.zhangzhuan.activity.RegisterActivity;
import ixlalia.zhangzhuan.activity.RegisterProtocolActivity;
import ixlalia.zhangzhuan.activity.SettingsActivity;
import ixlalia.zhangzhuan.activity.StyleSelectActivity;
import ixlalia.zhangzhuan.activity.UserInfoActivity;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.MediaUtils;

/** The account and settings jobs, each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@After
	public void closeApp() {
		AppHost.closeAll();
	}

	@Before
	public void setUp() {
		AppHost.reset();
	}

	/**
	 * Looks the account up under the state's lock and creates it only when missing; the password
	 * matters only then, which is why lookups of accounts that already exist pass "-".
	 */
	private static State.User user(String phone, String password) {
		synchronized (AppHost.server().state) {
			State.User u = AppHost.server().state.users.get(phone);
			return u != null ? u : AppHost.server().state.addUser(phone, password);
		}
	}

	/**
	 * Sets the text directly; no key events or focus changes are sent.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		// performClick returns true only when the view has a click listener, so a view with no
		// handler fails here instead of silently doing nothing.
		assertTrue(a.findViewById(id).performClick());
		AppHost.settle();
	}

	/** Starts the activity the app last asked for, keeping its controller so Android's part (result, destroy) can be played. */
	@SuppressWarnings("unchecked")
	private static ActivityController<Activity> nextScreen(Class<?> expected) throws Exception {
		// Takes the oldest started intent off the application's queue, so each call sees the next
		// screen the app asked for.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Built from that same intent, so its extras reach the screen and back can later match it
		// to the caller's request; setup runs create, start and resume and makes it visible.
		ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) expected, intent).setup();
		AppHost.settle();
		return c;
	}

	/** A screen started for a result has finished: Android hands its result to the caller and destroys it. */
	private static void back(Activity caller, ActivityController<Activity> called) {
		Activity a = called.get();
		// The screen must already have called finish itself; back does not finish it.
		assertTrue(a.isFinishing());
		// Robolectric finds the caller's request code from the intent it started, then delivers
		// the result code and data the screen set to the caller's onActivityResult.
		shadowOf(caller).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		called.pause().stop().destroy();
		AppHost.settle();
	}

	/** Plays the camera: writes a picture to the file the app asked for and answers RESULT_OK. */
	private static void camera(Activity caller) throws Exception {
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
		// The app names the output file through EXTRA_OUTPUT; a 40 by 30 JPEG is written there and
		// the result carries no data, so the app has to read the file.
		File out = new File(((android.net.Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream o = new FileOutputStream(out)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, null);
		AppHost.settle();
	}

	private static SharedPreferences prefs() {
		Context c = RuntimeEnvironment.getApplication();
		// The same preferences file the app writes, named by a string resource, so assertions see
		// what the app saved.
		return c.getSharedPreferences(c.getString(R.string.preferences_file_name), Context.MODE_PRIVATE);
	}

	private static boolean broadcast(String action) {
		// Looks through every broadcast recorded for the application for the action; order and
		// extras are not checked.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** log in with phone and password; empty field and wrong password give the code's own messages. */
	@Test
	public void logsInWithPhoneAndPassword() throws Exception {
		State.User u = user("13900000101", "secret1");
		LoginActivity login = AppHost.start(LoginActivity.class, new Intent());
		// With both fields empty the phone is checked first; then the password, then the server,
		// so each message is seen in turn.
		click(login, R.id.javaButton);
		assertEquals(login.getString(R.string.phone_format_incorrect), ShadowToast.getTextOfLatestToast());
		type(login, R.id.userName, "13900000101");
		click(login, R.id.javaButton);
		assertEquals(login.getString(R.string.pass_not_input), ShadowToast.getTextOfLatestToast());
		type(login, R.id.userPass, "wrong12");
		click(login, R.id.javaButton);
		// This message comes from the server's answer, and a failed login keeps the screen open.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		type(login, R.id.userPass, "secret1");
		click(login, R.id.javaButton);
		// Success finishes the screen with RESULT_OK, sets the static token and user, saves both
		// credentials to preferences and sends the login broadcast.
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(u.token, ModelApplication.token);
		assertEquals("13900000101", ModelApplication.userInfo.getUsername());
		assertEquals("13900000101", prefs().getString("username", null));
		assertEquals("secret1", prefs().getString("password", null));
		assertTrue(broadcast("ixlalia.zhangzhuan.login"));
	}

	/** a "log in again" answer opens the login page, each time, and the save runs again after logging in there. */
	@Test
	public void logInAgainOpensLoginPageEachTimeAndRetries() throws Exception {
		AppHost.login("13900000102", "secret1");
		State.User u = user("13900000102", "secret1");
		UserInfoActivity info = AppHost.start(UserInfoActivity.class, new Intent());
		// Two rounds with different names show the login page opens on every expired session, not
		// only the first.
		for (String name : new String[] {"小红", "小兰"}) {
			synchronized (AppHost.server().state) {
				AppHost.server().state.newToken(u); // the session the app holds has expired
			}
			((TextView) info.findViewById(R.id.editname)).setText(name);
			click(info, R.id.save);
			// Saving with the stale token starts the login screen instead of finishing the save.
			ActivityController<Activity> login = nextScreen(LoginActivity.class);
			type(login.get(), R.id.userName, "13900000102");
			type(login.get(), R.id.userPass, "secret1");
			click(login.get(), R.id.javaButton);
			// Handing the login result back makes the profile screen run the save again, so both
			// the server profile and the field hold the new name.
			back(info, login);
			assertEquals(name, u.profile.get("name"));
			assertEquals(name, text(info, R.id.editname));
		}
	}

	/** register: SMS code with the countdown, submit, logged in afterwards; the agreement opens. */
	@Test
	public void registersWithSmsCode() throws Exception {
		LoginActivity login = AppHost.start(LoginActivity.class, new Intent());
		click(login, R.id.registerButton);
		ActivityController<Activity> reg = nextScreen(RegisterActivity.class);
		Activity r = reg.get();
		click(r, R.id.refer_agreement);
		// Finding the agreement screen's back view shows its layout was inflated.
		assertNotNull(nextScreen(RegisterProtocolActivity.class).get().findViewById(R.id.agreement_back));

		type(r, R.id.edit_account, "13900000103");
		type(r, R.id.edit_password, "secret1");
		type(r, R.id.edit_confirm_password, "secret1");
		// Without text in edit_verify_code the first step stops with a toast; the text typed there
		// is what the server later stores as the profile name.
		click(r, R.id.button_register);
		assertEquals(r.getString(R.string.enter_verify_code_please), ShadowToast.getTextOfLatestToast());
		type(r, R.id.edit_verify_code, "小丽");
		click(r, R.id.button_register);
		// The second step replaces the first, and the send-code button stays unclickable while its
		// countdown runs.
		assertEquals(View.VISIBLE, r.findViewById(R.id.linearlayout_bottom).getVisibility());
		assertEquals(View.GONE, r.findViewById(R.id.main).getVisibility());
		assertFalse(r.findViewById(R.id.send_code_button).isClickable());
		// A real sleep past one second, then settle, lets at least one countdown tick update the
		// label.
		SystemClock.sleep(1100);
		AppHost.settle();
		assertTrue(text(r, R.id.send_code_button), text(r, R.id.send_code_button).endsWith("秒后重新获取"));

		type(r, R.id.edit_text_code, AppHost.server().smsCode("13900000103"));
		click(r, R.id.reg_button);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// The registration result goes back to the login screen, which finishes with RESULT_OK, so
		// registering also logs in: the token and saved password match.
		back(login, reg);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		State.User u = user("13900000103", "-");
		assertEquals("小丽", u.profile.get("name"));
		assertEquals(u.token, ModelApplication.token);
		assertEquals("secret1", prefs().getString("password", null));
	}

	/** find password: SMS code, new password, then log in with it. */
	@Test
	public void resetsPasswordAndLogsInWithIt() throws Exception {
		user("13900000104", "oldpass1");
		LoginActivity login = AppHost.start(LoginActivity.class, new Intent());
		click(login, R.id.findPass);
		ActivityController<Activity> find = nextScreen(FindPwdActivity.class);
		Activity f = find.get();
		type(f, R.id.et_store_phone, "13900000104");
		type(f, R.id.et_store_password1, "newpass1");
		type(f, R.id.et_store_password2, "newpass1");
		click(f, R.id.btn_register_next);
		// The first step shows the code row; entering the code the server issued finishes the
		// screen.
		assertEquals(View.VISIBLE, f.findViewById(R.id.rl_modify_code).getVisibility());
		type(f, R.id.et_modify_code, AppHost.server().smsCode("13900000104"));
		click(f, R.id.btn_modify_next);
		assertTrue(f.isFinishing());

		// Back on the login screen that opened the reset, the new password logs in.
		type(login, R.id.userName, "13900000104");
		type(login, R.id.userPass, "newpass1");
		click(login, R.id.javaButton);
		assertTrue(login.isFinishing());
		assertEquals("13900000104", ModelApplication.userInfo.getUsername());
	}

	/** edit the profile (name, height and three sizes through the input screen, gender, birthday wheel, city, style), save, see it shown again. */
	@Test
	public void editsAndSavesProfile() throws Exception {
		// Seeded before login so the profile screen shows the stored name when it opens.
		user("13900000105", "secret1").profile.put("name", "小花");
		AppHost.login("13900000105", "secret1");
		UserInfoActivity info = AppHost.start(UserInfoActivity.class, new Intent());
		assertEquals("小花", text(info, R.id.editname));
		click(info, R.id.editname);
		// Name, height and three sizes each go through InfoInputActivity and come back as a screen
		// result.
		ActivityController<Activity> input = nextScreen(InfoInputActivity.class);
		assertEquals("小花", text(input.get(), R.id.content_input));
		type(input.get(), R.id.content_input, "小美");
		click(input.get(), R.id.save_btn);
		back(info, input);
		click(info, R.id.editheight);
		input = nextScreen(InfoInputActivity.class);
		type(input.get(), R.id.content_input, "170");
		click(input.get(), R.id.save_btn);
		back(info, input);
		click(info, R.id.edit_three_sizes);
		input = nextScreen(InfoInputActivity.class);
		type(input.get(), R.id.bust_input, "86");
		type(input.get(), R.id.waistline_input, "60");
		type(input.get(), R.id.hipline_input, "88");
		click(input.get(), R.id.save_btn);
		back(info, input);
		click(info, R.id.editgender);
		// Choosing male is stored as gender 1.
		click(info, R.id.person_male);
		click(info, R.id.editbirth);
		((ixlalia.zhangzhuan.view.wheel.WheelLayout) info.findViewById(R.id.wheel_birthday)).setDate(1998, 5, 20, false);
		// The birthday wheel is set directly, without time wheels, and confirmed; only the year
		// prefix is checked, and the stored text must equal the field.
		click(info, R.id.btn_confirm_birth);
		click(info, R.id.editcity);
		ActivityController<Activity> city = nextScreen(CityActivity.class);
		ListView cities = (ListView) city.get().findViewById(R.id.lv_city);
		int hz = 0;
		// Searches the adapter's rows by their name key, so the test does not depend on row order.
		while (!"杭州".equals(((Map<?, ?>) cities.getAdapter().getItem(hz)).get("name"))) {
			hz++;
		}
		cities.performItemClick(null, hz, hz);
		back(info, city);
		click(info, R.id.editstyle);
		ActivityController<Activity> style = nextScreen(StyleSelectActivity.class);
		ViewGroup styles = (ViewGroup) style.get().findViewById(R.id.style_list_lnl);
		// Clicks every row whose texts contain the wanted style; its stored sort value is checked
		// as "4".
		for (int i = 0; i < styles.getChildCount(); i++) {
			if (AppHost.texts(styles.getChildAt(i)).contains("车展模特")) {
				styles.getChildAt(i).performClick();
			}
		}
		click(style.get(), R.id.style_confirm_btn);
		back(info, style);

		// One save sends every edited field; the screen shows the height with a cm suffix while
		// the server keeps the bare number, and the three sizes are joined by dashes.
		click(info, R.id.save);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> p = user("13900000105", "-").profile;
		assertEquals("小美", p.get("name"));
		assertEquals("170", p.get("height"));
		assertEquals(1, p.get("gender"));
		assertEquals(text(info, R.id.editbirth), p.get("birth"));
		assertTrue(text(info, R.id.editbirth).startsWith("1998-"));
		assertEquals("170cm", text(info, R.id.editheight));
		assertEquals("86-60-88", p.get("bust") + "-" + p.get("waistline") + "-" + p.get("hipline"));
		assertEquals("86-60-88", text(info, R.id.edit_three_sizes));
		assertEquals(info.getString(R.string.male), text(info, R.id.editgender));
		assertEquals("杭州", p.get("city"));
		assertEquals("杭州", text(info, R.id.editcity));
		assertEquals("4", p.get("sort"));
		assertEquals("车展模特", text(info, R.id.editstyle));
		assertEquals("小美", ModelApplication.userInfo.getName());
	}

	/** The device's media store for the gallery screen: one picture, no stored thumbnails. */
	public static final class MediaStoreStandIn extends ContentProvider {
		/**
		 * Set by the test before the provider is created; query reads it for the row it returns.
		 */
		static File picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the external images URI gets a row; any other URI, thumbnails included, gets an
			// empty cursor with the asked columns.
			MatrixCursor c = new MatrixCursor(projection);
			if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// Column _id gets 1, _data the file path, and any other asked column the file
					// name.
					row[i] = projection[i].equals("_id") ? (Object) 1L : projection[i].equals("_data") ? picture.getPath() : picture.getName();
				}
				c.addRow(row);
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** change the avatar: from the gallery, cropped and uploaded, shown after; from the camera, crop cancelled, nothing sent. */
	@Test
	public void changesAvatar() throws Exception {
		AppHost.login("13900000106", "secret1");
		MediaStoreStandIn.picture = File.createTempFile("gallery", ".jpg");
		try (FileOutputStream o = new FileOutputStream(MediaStoreStandIn.picture)) {
			// A 60 by 40 JPEG in a temporary file is the one picture the gallery lists.
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// Registered under the authority of MediaStore URIs, so the gallery's queries reach this
		// provider.
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
		UserInfoActivity info = AppHost.start(UserInfoActivity.class, new Intent());
		click(info, R.id.changeusericon);
		click(info, R.id.choose_from_local);
		ActivityController<Activity> gallery = nextScreen(ImageSelectActivity.class);
		GridView grid = (GridView) gallery.get().findViewById(R.id.images_thumbnail_gv);
		// The first tap opens the folder and settle lets the grid refill, so the second tap on
		// position 0 picks the picture.
		grid.performItemClick(grid.getChildAt(0), 0, 0); // the folder
		AppHost.settle();
		grid.performItemClick(grid.getChildAt(0), 0, 0); // its picture
		back(info, gallery);
		// The gallery's result makes the profile screen start cropping.
		ActivityController<Activity> crop = nextScreen(CropImageActivity.class);
		click(crop.get(), R.id.crop_ok);
		back(info, crop);
		assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());
		String photo = (String) user("13900000106", "-").profile.get("photo");
		// The server stores an upload URL for the cropped picture, and both the app's user info
		// and the image view pick it up.
		assertTrue(photo, photo.contains("/upload/"));
		assertEquals(photo, ModelApplication.userInfo.getAvatarUrl());
		assertNotNull(((ImageView) info.findViewById(R.id.usericon)).getDrawable());

		// The camera path with the crop cancelled must leave the stored photo unchanged.
		click(info, R.id.changeusericon);
		click(info, R.id.take_photo);
		camera(info);
		crop = nextScreen(CropImageActivity.class);
		click(crop.get(), R.id.crop_cancel);
		back(info, crop);
		assertEquals(photo, user("13900000106", "-").profile.get("photo"));
	}

	/** real-name verification with two ID photos; the stand-in checks the ID number's form, so remark and idcard must arrive as typed. */
	@Test
	public void submitsRealNameWithTwoPhotos() throws Exception {
		AppHost.login("13900000107", "secret1");
		UserInfoActivity info = AppHost.start(UserInfoActivity.class, new Intent());
		// leaving the photo page with no photo chosen keeps the placeholder bitmap, which Android shares, whole
		click(info, R.id.user_realnametitle);
		ActivityController<Activity> auth = nextScreen(AuthenticationActivity.class);
		type(auth.get(), R.id.authentication_name_input, "王芳");
		type(auth.get(), R.id.authentication_code_input, "备注一");
		click(auth.get(), R.id.authentication_submit);
		// Taken before teardown and checked after it: destroying the screen must not recycle it.
		Bitmap placeholder = ((BitmapDrawable) ((ImageView) auth.get().findViewById(R.id.authentication_photo1)).getDrawable()).getBitmap();
		auth.get().finish();
		auth.pause().stop().destroy();
		assertFalse(placeholder.isRecycled());

		click(info, R.id.user_realnametitle);
		auth = nextScreen(AuthenticationActivity.class);
		Activity a = auth.get();
		type(a, R.id.authentication_name_input, "王芳");
		type(a, R.id.authentication_code_input, "备注一");
		// An 18-character ID number in the form the server checks, so the first page passes.
		type(a, R.id.authentication_idcard_input, "110101199001011234");
		click(a, R.id.authentication_submit);
		assertEquals(View.VISIBLE, a.findViewById(R.id.authentication_page2).getVisibility());
		// Each photo slot opens the panel, chooses the camera and gets its own picture.
		for (int photo : new int[] {R.id.authentication_photo1, R.id.authentication_photo2}) {
			click(a, photo);
			click(a, R.id.authentication_panel_camera);
			camera(a);
		}
		// a rotation after the photos were chosen: they come back and are still uploaded
		auth.recreate();
		AppHost.settle();
		// recreate builds a new activity instance, so the screen is fetched again.
		a = auth.get();
		assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.authentication_photo1)).getDrawable()).getBitmap());
		click(a, R.id.authentication_next);
		back(info, auth);
		assertEquals("审核中", text(info, R.id.user_realnametitle));
		assertFalse(info.findViewById(R.id.user_realnametitle).isClickable());
		// Reads the account back through the API with status 1 and checks that the submission left
		// its realname field at 2.
		String sent = ApiClient.request("appreg.php?", "status", "1", "username", "13900000107", "password", "secret1").getContent();
		assertEquals(2, new JSONObject(new JSONObject(sent).getString("list")).getInt("realname"));
	}

	/** log out: token, profile and saved account cleared, logout broadcast, the login page shows empty fields. */
	@Test
	public void logsOut() throws Exception {
		user("13900000108", "secret1");
		LoginActivity login = AppHost.start(LoginActivity.class, new Intent());
		type(login, R.id.userName, "13900000108");
		type(login, R.id.userPass, "secret1");
		// Logging in through the screen stores the token in preferences, so the logout below has
		// something to clear.
		click(login, R.id.javaButton);
		assertNotNull(prefs().getString("token", null));
		UserInfoActivity info = AppHost.start(UserInfoActivity.class, new Intent());
		click(info, R.id.outbtn);
		assertTrue(info.isFinishing());
		assertNull(ModelApplication.token);
		assertNull(ModelApplication.userInfo.getUsername());
		// All three saved keys must be gone, not just emptied.
		assertFalse(prefs().contains("username") || prefs().contains("password") || prefs().contains("token"));
		assertTrue(broadcast("ixlalia.zhangzhuan.logout"));
		// A new login screen must show empty phone and password fields.
		LoginActivity again = AppHost.start(LoginActivity.class, new Intent());
		assertEquals("", text(again, R.id.userName));
		assertEquals("", text(again, R.id.userPass));
	}

	/** settings: version, about, clear cache, check for update (danupdate.php), blacklist. */
	@Test
	public void settingsScreen() throws Exception {
		AppHost.login("13900000109", "secret1");
		// The title extra is shown on the back button.
		SettingsActivity s = AppHost.start(SettingsActivity.class, new Intent().putExtra("title", "设置"));
		assertEquals("设置", text(s, R.id.settings_back_text_btn));
		assertEquals(s.getString(R.string.about_version) + "1.0", text(s, R.id.about_version_tv));
		click(s, R.id.about_profile_tv);
		assertEquals("zhangzhuan 1.0", text(nextScreen(AboutActivity.class).get(), R.id.about_version));

		// An empty file in the app's cache folder that clearing the cache must delete.
		File cached = new File(MediaUtils.getCacheDir(s), "old.jpeg");
		cached.createNewFile();
		click(s, R.id.settings_clean_cache_lnl);
		assertFalse(cached.exists());
		assertEquals(s.getString(R.string.settings_cache_res), ShadowToast.getTextOfLatestToast());

		click(s, R.id.settings_checkupdate_lnl);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		@SuppressWarnings("unchecked")
		Map<String, Object> release = (Map<String, Object>) AppHost.server().state.seed.get("release");
		// Raising the server's version code to 2 makes an update appear; finally puts the old
		// value back even if the click fails, since the seed map is shared state.
		Object was = release.put("versioncode", 2);
		try {
			click(s, R.id.settings_checkupdate_lnl);
		} finally {
			release.put("versioncode", was);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(release.get("message"), ((TextView) dialog.findViewById(R.id.update_message_tv)).getText().toString());
		// The button with id update_cancel_btn is the one that opens the release URL in a view
		// intent.
		assertTrue(dialog.findViewById(R.id.update_cancel_btn).performClick());
		Intent browser = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(release.get("url"), browser.getDataString());

		click(s, R.id.settings_blacklist);
		// Only checks that the blacklist screen is started.
		nextScreen(BlacklistActivity.class);
	}

	/** the blacklist: 10 rows, load more, remove one after confirming. */
	@Test
	public void blacklistLoadsMoreAndRemoves() throws Exception {
		AppHost.login("13900000110", "secret1");
		State.User me = user("13900000110", "secret1");
		synchronized (AppHost.server().state) {
			// Cleared and refilled under the lock with 12 entries, two more than the first page
			// shows.
			me.blacklist.clear();
			for (int i = 1; i <= 12; i++) {
				user("139000011" + (10 + i), "secret1").profile.put("name", "用户" + i);
				// The last digit of the day is i % 9 + 1, so it is 2 for the first entry, as the
				// first row's time text shows.
				me.blacklist.put("139000011" + (10 + i), "2024-01-0" + (i % 9 + 1) + " 10:00");
			}
		}
		BlacklistActivity b = AppHost.start(BlacklistActivity.class, new Intent());
		ListView list = (ListView) b.findViewById(R.id.lv_bb_list);
		assertEquals(10, list.getCount());
		// Scroll to the last loaded row, lay it out, then report idle to the list, which
		// implements the scroll listener itself; that loads the remaining 2.
		list.setSelection(9);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.settle();
		assertEquals(12, list.getCount());

		list.setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View row = list.getChildAt(0);
		assertEquals("用户1", ((TextView) row.findViewById(R.id.blacklist_title)).getText().toString());
		assertEquals("拉黑时间 2024-01-02 10:00", ((TextView) row.findViewById(R.id.blacklist_time)).getText().toString());
		// Clicking the first row opens a confirm dialog naming that user.
		assertTrue(list.performItemClick(row, 0, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		AppHost.settle();
		List<String> shown = AppHost.texts(dialog.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("请确认", "确定将用户1移出黑名单？", "取消", "确定")));
		// A nonzero width shows the dialog was laid out, not only created.
		assertTrue(dialog.findViewById(R.id.popup_one_confirm).getWidth() > 0);
		assertTrue(dialog.findViewById(R.id.popup_one_confirm).performClick());
		AppHost.settle();
		assertEquals("已移出黑名单", ShadowToast.getTextOfLatestToast());
		assertFalse(me.blacklist.containsKey("13900000111"));
		// After the removal the list shows 10 rows while the server keeps 11 entries.
		assertEquals(10, list.getCount());
		assertEquals(11, me.blacklist.size());
	}

	/** view photos: the pager with its "n/N" title, and one photo full screen closed by a tap. */
	@Test
	public void viewsPhotos() throws Exception {
		AppHost.login("13900000199", "secret1");
		String[] urls = new String[3];
		// Uploads three JPEGs of widths 30, 31 and 32 and keeps the URLs the server returns.
		for (int i = 0; i < 3; i++) {
			File f = File.createTempFile("photo" + i, ".jpg");
			try (FileOutputStream o = new FileOutputStream(f)) {
				Bitmap.createBitmap(30 + i, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
			}
			String content = ApiClient.postForm("uploadphoto.php?", f.getAbsolutePath(), f.getName(), "token", ModelApplication.token).getContent();
			urls[i] = new JSONObject(new JSONObject(content).getString("list")).getString("photo");
		}
		ActivityController<ImagesActivity> images = Robolectric.buildActivity(ImagesActivity.class,
				new Intent().putExtra("photo", urls).putExtra("status", 1)).setup();
		AppHost.settle();
		ImagesActivity v = images.get();
		assertEquals("查看照片(2/3)", text(v, R.id.browse_size));
		((ixlalia.zhangzhuan.view.MyViewPager) v.findViewById(R.id.browse_pager)).setCurrentItem(2);
		AppHost.settle();
		// Page index 2 is the third photo; the title counts from 1.
		assertEquals("查看照片(3/3)", text(v, R.id.browse_size));
		click(v, R.id.browse_back);
		assertTrue(v.isFinishing());
		images.pause().stop().destroy();

		PhotoShowActivity show = AppHost.start(PhotoShowActivity.class, new Intent().putExtra("photo", urls[0]));
		// The full-screen page has loaded the first URL: spinner hidden and a bitmap shown.
		assertEquals(View.GONE, show.findViewById(R.id.progress_bar).getVisibility());
		assertTrue(((ImageView) show.findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable);
		long t = SystemClock.uptimeMillis();
		// All four events carry one timestamp, so only the real time between them differs: held
		// 200 ms the page stays open, an immediate up closes it.
		show.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Thread.sleep(200); // held: a gesture for the image, not a tap
		show.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		assertFalse(show.isFinishing());
		show.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		show.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(show.isFinishing());
	}
}

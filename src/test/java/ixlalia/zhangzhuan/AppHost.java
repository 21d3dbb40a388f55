package ixlalia.zhangzhuan;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.json.JSONObject;

import backendstub.BackendServer;
import ixlalia.zhangzhuan.model.PriceInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

/**
 * Plays Android's part for the tests and the start: one backend stand-in for the JVM with server.url
 * pointed at it, activities started as Android would start them, background threads waited for, and
 * each screen written out as a PNG with its visible texts.
 */
public final class AppHost {

	private static BackendServer server;

	public static synchronized BackendServer server() {
		if (server == null) {
			try {
				server = new BackendServer();
				server.start();
				// Robolectric's native graphics look up their java.io and java.nio classes (JniConstants) on the
				// first decode of a file; made from the gallery's threads at once, that lookup fails and aborts
				// the JVM, so the host decodes one small image file on the main thread before any app thread runs.
				File png = File.createTempFile("host", ".png");
				try (FileOutputStream out = new FileOutputStream(png)) {
					Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				BitmapFactory.decodeFile(png.getPath());
				png.delete();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			System.setProperty("server.url", server.getUrl());
		}
		return server;
	}

	/** Logged out, as a fresh start of the app; the app's statics outlive a test under Robolectric. */
	public static void reset() {
		server();
		ModelApplication.token = null;
		ModelApplication.userInfo = new PriceInfo();
		ModelApplication.loginShowing = false;
		ModelApplication.loginInProgress = false;
		ModelApplication.currentChatUser = null;
	}

	/** A user of the stand-in (made if new), logged in by the app's own login request and profile parser, as LoginTask does. */
	public static void login(String phone, String password) throws Exception {
		synchronized (server().state) {
			if (!server.state.users.containsKey(phone)) {
				server.state.addUser(phone, password);
			}
		}
		String content = ApiClient.request("appreg.php?", "status", "1", "username", phone, "password", password).getContent();
		JsonParser.fillProfile(new JSONObject(content).getString("list"), ModelApplication.userInfo);
	}

	/** Runs requests as another user of the stand-in (made if new), then puts my login back. */
	public static <T> T as(String phone, String password, java.util.concurrent.Callable<T> requests) throws Exception {
		String token = ModelApplication.token;
		PriceInfo me = ModelApplication.userInfo;
		ModelApplication.userInfo = new PriceInfo();
		login(phone, password);
		try {
			return requests.call();
		} finally {
			ModelApplication.token = token;
			ModelApplication.userInfo = me;
		}
	}

	/** Runs the main looper until the app's own background threads have ended and nothing is queued. */
	public static void settle() {
		long end = System.currentTimeMillis() + 15000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = appThreadsRunning() ? 0 : quiet + 1;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean appThreadsRunning() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			String name = t.getClass().getName();
			if (t.isAlive() && (name.startsWith("ixlalia.") || name.startsWith("mivarel."))) {
				return true;
			}
		}
		return false;
	}

	private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	/** The phone's IMEI (TelephonyManager.getDeviceId): the recharge order number ends in it. */
	public static final String DEVICE_ID = "860000000000017";

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		controller.setup();
		started.add(controller);
		settle();
		return controller.get();
	}

	/** Ends a test as Android ends the app: the activities still there are destroyed, so their timers and threads stop. */
	public static void closeAll() {
		for (int i = started.size() - 1; i >= 0; i--) {
			ActivityController<?> controller = started.get(i);
			if (!controller.get().isDestroyed()) {
				try {
					controller.pause();
					controller.stop();
				} catch (RuntimeException e) {
					// already paused or stopped while another activity came to the front
				}
				try {
					controller.destroy();
				} catch (RuntimeException e) {
					// a SurfaceView's onDestroy work needs the surface that Robolectric never creates
				}
			}
		}
		started.clear();
		settle();
	}

	/** Recreates a started screen as a rotation does: its state is saved, it is destroyed, and a new one is built from that state. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T recreate(T activity) {
		for (ActivityController<?> controller : started) {
			if (controller.get() == activity) {
				controller.recreate();
				settle();
				return (T) controller.get();
			}
		}
		throw new IllegalStateException("not started here");
	}

	/** Starts the activity the app last asked for, as Android would; null when it asked for none. */
	@SuppressWarnings("unchecked")
	public static Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		try {
			return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Opens the left menu with the title bar's menu button and taps the grid cell that shows this title, as a user does. */
	public static void tapMenuCell(ixlalia.zhangzhuan.activity.MainActivity main, int title) {
		if (!main.isMenuOpen()) {
			main.findViewById(R.id.main_menu).performClick();
		}
		GridView grid = (GridView) main.findViewById(R.id.menu_list);
		String word = main.getString(title);
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
			settle();
			for (int p = 0; p < grid.getCount(); p++) {
				if (grid.getChildAt(p - grid.getFirstVisiblePosition()) == null) {
					// a row below the fold: the user scrolls the grid to it
					grid.setSelection(p);
					settle();
				}
				View cell = grid.getChildAt(p - grid.getFirstVisiblePosition());
				if (cell != null && texts(cell).contains(word)) {
					grid.performItemClick(cell, p, p);
					settle();
					return;
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		throw new AssertionError("no menu cell " + word);
	}

	/** The texts of the visible text views under a view. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Writes the screen as target/screens/NAME.png and its visible texts as NAME.txt. */
	public static void snap(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, w, h);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("build.dir", "target"), "screens");
		dir.mkdirs();
		try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		try (PrintWriter txt = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
			for (String text : texts(root)) {
				txt.println(text);
			}
		}
	}
}

package ixlalia.zhangzhuan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ixlalia.zhangzhuan.activity.GuideActivity;
import ixlalia.zhangzhuan.activity.MainActivity;

/**
 * The start: the manifest's launcher under Robolectric with ModelApplication against the backend
 * stand-in, each activity the app starts started in turn, each screen written to target/screens.
 * The user's only step: on the guide (first run of a version) page to the last page and tap it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** The main screens reached from the launcher. */
	private static final Set<Activity> mains = new HashSet<Activity>();

	@Test
	public void startsFromTheLauncherToTheMainScreen() throws Exception {
		AppHost.server();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// first start of this version: guide, then the main screen with its new-feature overlay
		Activity first = follow(AppHost.start(launcher, launch), 0);
		// started again: the known version goes straight on, through the splash to the main screen
		Activity second = follow(AppHost.start(launcher, launch), 10);
		assertTrue(first != null && second instanceof MainActivity && mains.size() == 2);
		// the side menus of the main screen, as its menu button and a swipe open them
		second.findViewById(R.id.main_menu).performClick();
		showFor(300);
		AppHost.snap(second, "20-MainActivity-left-menu");
		second.findViewById(R.id.main_menu).performClick();
		showFor(300);
		View menus = second.findViewById(R.id.main_container);
		long t = SystemClock.uptimeMillis();
		float y = menus.getHeight() / 2f;
		menus.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, menus.getWidth() - 10, y, 0));
		for (int x = menus.getWidth() - 30; x > 10; x -= 20) {
			menus.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		menus.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
		showFor(300);
		AppHost.snap(second, "21-MainActivity-right-menu");
	}

	private static void showFor(long ms) {
		AppHost.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Follows the activities the app starts, back to the one below when one finishes; returns the last one shown. */
	private static Activity follow(Activity activity, int step) throws Exception {
		Deque<Activity> below = new ArrayDeque<Activity>();
		for (int n = 0; n < 8; n++, step++) {
			AppHost.snap(activity, step + "-" + activity.getClass().getSimpleName());
			if (activity instanceof MainActivity) {
				mains.add(activity);
			}
			if (activity instanceof GuideActivity && !activity.isFinishing()) {
				tapLastGuidePage(activity);
			}
			Activity next = AppHost.next();
			if (next != null) {
				if (!activity.isFinishing()) {
					below.push(activity);
				}
				activity = next;
			} else if (activity.isFinishing() && !below.isEmpty()) {
				activity = below.pop();
				AppHost.settle();
			} else {
				break;
			}
		}
		return activity;
	}

	/** Pages the guide to its last page and taps it, as the user does. */
	private static void tapLastGuidePage(Activity guide) throws Exception {
		ViewPager pager = (ViewPager) ((android.view.ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		int last = pager.getAdapter().getCount() - 1;
		for (int page = 1; page <= last; page++) {
			pager.setCurrentItem(page, false);
			AppHost.settle();
		}
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (child.hasOnClickListeners()) {
				child.performClick();
			}
		}
		AppHost.settle();
	}
}

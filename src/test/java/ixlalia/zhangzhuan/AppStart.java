package ixlalia.zhangzhuan;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ixlalia.zhangzhuan.activity.MainActivity;

/**
 * The start: the manifest's launcher under Robolectric with ModelApplication against the backend
 * stand-in, each activity the app starts started in turn, each screen written to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void startsFromTheLauncherToTheMainScreen() throws Exception {
		AppHost.server();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = AppHost.start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		boolean main = false;
		for (int step = 0; activity != null && step < 8; step++) {
			AppHost.snap(activity, step + "-" + activity.getClass().getSimpleName());
			main |= activity instanceof MainActivity;
			activity = AppHost.next();
		}
		assertTrue(main);
	}
}

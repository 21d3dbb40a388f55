/*
 * Background thread that waits 2.5 seconds, then posts a DismissRunnable on the activity's UI
 * thread to remove the popup view.
 */
package ixlalia.zhangzhuan.util;

import android.app.Activity;
import android.view.View;

final class DismissThread extends Thread {

	final FloatingWindow owner;
	View view;
	Activity activity;

	public DismissThread(FloatingWindow win, View v, Activity a) {
		super();
		this.owner = win;
		this.view = v;
		this.activity = a;
	}

	@Override
	public final void run() {
		try {
			sleep(2500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new DismissRunnable(this));
	}
}

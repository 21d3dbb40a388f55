// Stand-in for Baidu location's LocationClient: no GPS or network. start() delivers one fix on
// the main thread to each registered listener, until stop(). The fix comes from the system
// properties location.city, location.latitude and location.longitude (default: Beijing).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = new BDLocation(
						Double.parseDouble(System.getProperty("location.latitude", "39.915")),
						Double.parseDouble(System.getProperty("location.longitude", "116.404")),
						System.getProperty("location.city", "北京市"));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					if (started) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}

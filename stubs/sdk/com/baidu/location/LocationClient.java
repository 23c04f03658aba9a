// Stand-in for the Baidu location SDK's LocationClient (a device service), which no registry
// serves. start() hands every registered listener, on the main thread, one position taken from
// the system properties "fastlegend.longitude" and "fastlegend.latitude" (default: Tian'anmen,
// Beijing).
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

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		final BDLocation location = new BDLocation();
		location.setLongitude(Double.parseDouble(System.getProperty("fastlegend.longitude", "116.397")));
		location.setLatitude(Double.parseDouble(System.getProperty("fastlegend.latitude", "39.909")));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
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

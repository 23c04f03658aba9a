// Stand-in for the Baidu Push SDK (com.baidu.android.pushservice.PushManager), which no registry
// serves: only the members the app calls. startWork marks the service connected; nothing is pushed.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	private static boolean connected;

	/**
	 * Arguments are ignored and no service is started; the SDK starts its push service here.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		connected = true;
	}

	public static boolean isConnected(Context context) {
		return connected;
	}
}

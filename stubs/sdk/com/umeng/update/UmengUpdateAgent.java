// Stand-in for the Umeng update SDK's UmengUpdateAgent, which no registry serves: update() always
// finds no newer version, so no dialog is shown and the listener is never called.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/**
	 * Ignored here; in the Umeng SDK, true makes it check for updates only over Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
	}

	public static void update(Context context) {
	}
}

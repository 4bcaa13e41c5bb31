/* Stand-in for the Facebook SDK, not rebuilt: records and logs the app version. */
package com.facebook;

import android.util.Log;

public final class Settings {

	public static String appVersion = null;

	public static void setAppVersion(String version) {
		appVersion = version;
		Log.v("Facebook", "setAppVersion " + version);
	}
}

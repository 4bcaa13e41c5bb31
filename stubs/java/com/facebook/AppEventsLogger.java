/* Stand-in for the Facebook SDK, not rebuilt: records and logs the activated app. */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

	public static String activatedApplicationId = null;

	public static void activateApp(Context context, String applicationId) {
		activatedApplicationId = applicationId;
		Log.v("Facebook", "activateApp " + applicationId);
	}
}

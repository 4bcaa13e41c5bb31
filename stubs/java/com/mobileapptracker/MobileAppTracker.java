/* Stand-in for MobileAppTracker, not rebuilt: keeps its id and key, logs each call. */
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

public class MobileAppTracker {

	private final String advertiserId;
	private final String conversionKey;

	public MobileAppTracker(Context context, String advertiserId, String conversionKey) {
		this.advertiserId = advertiserId;
		this.conversionKey = conversionKey;
	}

	public void trackInstall() {
		Log.v("MobileAppTracker", "trackInstall " + advertiserId + " " + conversionKey);
	}

	public void trackUpdate() {
		Log.v("MobileAppTracker", "trackUpdate " + advertiserId + " " + conversionKey);
	}
}

/* Stand-in for MobileAppTracker (the tracking service is not rebuilt): keeps the advertiser id and key it was made with and logs each call. */
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

public class MobileAppTracker {

	private final String advertiserId;
	private final String conversionKey;

	public MobileAppTracker(Context context, String advertiserId, String conversionKey) {
		this.advertiserId = advertiserId;
		this.conversionKey = conversionKey;
		Log.v("MobileAppTracker", "new " + advertiserId + " " + conversionKey);
	}

	public void trackInstall() {
		Log.v("MobileAppTracker", "trackInstall " + advertiserId + " " + conversionKey);
	}

	public void trackUpdate() {
		Log.v("MobileAppTracker", "trackUpdate " + advertiserId + " " + conversionKey);
	}
}

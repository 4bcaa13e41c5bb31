/* Stand-in for the ChartboostX ads bridge (Chartboost's ad service is not rebuilt): keeps the activity it was given and logs the call. */
package com.wenbin.ChartboostX;

import android.app.Activity;
import android.util.Log;

public class ChartboostXBridge {

	public static Activity activity = null;

	public static void initChartboostXBridge(Activity activity) {
		ChartboostXBridge.activity = activity;
		Log.v("ChartboostXBridge", "initChartboostXBridge " + activity);
	}
}

/* Stand-in for the ChartboostX ads bridge, not rebuilt: keeps the activity, logs the call. */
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

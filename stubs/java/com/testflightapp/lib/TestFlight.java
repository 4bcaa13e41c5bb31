/* Stand-in for the TestFlight SDK, not rebuilt: records and logs its arguments. */
package com.testflightapp.lib;

import android.app.Application;
import android.util.Log;

public class TestFlight {

	public static Application application = null;
	public static String applicationToken = null;

	public static void takeOff(Application application, String applicationToken) {
		TestFlight.application = application;
		TestFlight.applicationToken = applicationToken;
		Log.v("TestFlight", "takeOff " + applicationToken);
	}
}

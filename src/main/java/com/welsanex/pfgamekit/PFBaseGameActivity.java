/*
 * Base Cocos2d-x activity that loads the native "game" library and, in onCreate, stores itself in
 * static fields. Static helpers then use those fields to open URLs, play a video, check
 * connectivity, and start the Facebook, MobileAppTracker and TestFlight SDKs. So these helpers
 * need an activity to have been created first. The tracking calls also need the tracker to have
 * been started.
 */
package com.welsanex.pfgamekit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.diwublog.AnalyticX.AnalyticXBridge;
import com.facebook.AppEventsLogger;
import com.facebook.Settings;
import com.mobileapptracker.MobileAppTracker;
import com.testflightapp.lib.TestFlight;
import com.wenbin.ChartboostX.ChartboostXBridge;

import in.gethugames.Cocos2dxVideo;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class PFBaseGameActivity extends Cocos2dxActivity{

	/**
	 * WARN and DEBUG are computed once when the class loads. With LOGLEVEL 1, DEBUG is true and
	 * WARN is false, and changing LOGLEVEL later does not change them.
	 */
	public static int LOGLEVEL = 1;
	public static boolean WARN = LOGLEVEL > 1;
	public static boolean DEBUG = LOGLEVEL > 0;

	private static Activity activity = null;
	private static PFBaseGameActivity gameActivity = null;
	private static MobileAppTracker mobileAppTracker = null;
	
	static {
		// Loaded when the class is first initialised, before any activity instance exists.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (DEBUG) {
			Log.v("PFBaseGameActivity", "onCreate");
		}
		 super.onCreate(savedInstanceState);
		 ChartboostXBridge.initChartboostXBridge(this);
		 AnalyticXBridge.sessionContext = getApplicationContext();
		 // The static methods read these references. The most recently created activity replaces
		 // any earlier one.
		 activity = this;
		 gameActivity = this;
	}


	@Override
	protected void onStart() {
		if (DEBUG) {
			Log.v("PFBaseGameActivity", "onStart");
		}
		super.onStart();
		ChartboostXBridge.initChartboostXBridge(this);
	}


	public static void openURL(String url) {
		if (DEBUG) {
			Log.v("PFBaseGameActivity -URL", "openURL");
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		activity.startActivity(i);
	}
	
	public static void playVideo(String url) {
		if (DEBUG) {
			Log.v("PFBaseGameActivity -Video", "playVideo");
		}
		// The video path reaches Cocos2dxVideo as the "vidPath" extra.
		Intent i = new Intent(gameActivity, Cocos2dxVideo.class);
		i.putExtra("vidPath", url);
		gameActivity.startActivity(i);
	}


	public static boolean internetIsNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no active network, which returns false
		// here.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}


	// Facebook
	
	public static void facebookActivateApp(String appKey, String version){
		if (DEBUG) {
			Log.v("PFBaseGameActivity - Facebook", "facebookActivateApp");
		}
		if (activity != null) {
			Settings.setAppVersion(version);
			AppEventsLogger.activateApp(activity, appKey);
		}
	}


	// Mobile App Tracker
	
	public static void matStartTrackerWithMATAdvertiserId (String matId, String matKey) {
		if (DEBUG) {
			Log.v("PFBaseGameActivity - Mat", "matStartTrackerWithMATAdvertiserId (" + matId + ")");
		}
		// matTrackInstall and matTrackUpdate use the tracker built here, so this must be called
		// before them. Calling it again replaces the tracker.
		mobileAppTracker = new  MobileAppTracker(activity, matId, matKey);
	}

	public static void matTrackInstall() { 
		if (DEBUG) {
			Log.v("PFBaseGameActivity - Mat", "matTrackInstall");
		}
		mobileAppTracker.trackInstall();
	}

	public static void matTrackUpdate() { 
		if (DEBUG) {
			Log.v("PFBaseGameActivity - Mat", "matTrackUpdate");
		}
		mobileAppTracker.trackUpdate();
	}


	// Test Flight
	
	public static void tfTakeOff(String applicationToken){
		TestFlight.takeOff(activity.getApplication(), applicationToken);
	}

	public static void openRateTheAppPage(String url){

    	Uri uri = Uri.parse(url);
    	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    	try{
    	   // Uses the inherited getContext rather than the stored activity. If no app can handle
    	   // the URI, the exception is caught and only logged in debug builds.
    	   getContext().startActivity(goToMarket);
    	}catch (ActivityNotFoundException e)
    	{
    		if (DEBUG) {
				Log.v("PFBaseGameActivity - gpRateTheApp", "failed to open market");
			}
    	}

	}

}

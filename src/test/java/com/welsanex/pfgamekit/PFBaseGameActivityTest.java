/*
 * Tests the static game-facing calls of PFBaseGameActivity, each after launching Gregg through
 * GreggTestCase: opening addresses and the store page, playing a video, checking the network, and
 * passing keys to the Facebook, MobileAppTracker and TestFlight stubs. Each test reads the effect
 * from a Robolectric shadow, a stub's static fields or a log tag.
 */
package com.welsanex.pfgamekit;

import static java.util.Arrays.asList;
import static com.welsanex.pfgamekit.PFBaseGameActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.facebook.AppEventsLogger;
import com.facebook.Settings;
import com.testflightapp.lib.TestFlight;
import com.welsanex.gregg.Gregg;
import com.welsanex.gregg.GreggTestCase;

import in.gethugames.Cocos2dxVideo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PFBaseGameActivityTest extends GreggTestCase {

	@Test
	public void openURLViewsTheAddress() {
		Gregg gregg = launch();
		openURL("http://localhost/");
		assertTrue(new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/")).filterEquals(shadowOf(gregg).getNextStartedActivity()));
	}

	@Test
	public void rateTheAppPageOpensTheStoreOrLogsThatNoAppCan() {
		Gregg gregg = launch();
		openRateTheAppPage("market://details?id=gregg");
		assertEquals("market://details?id=gregg", shadowOf(gregg).getNextStartedActivity().getDataString());
		// From here on, starting an activity that no intent resolves fails, so the second call
		// takes its failure path and logs.
		shadowOf(gregg.getApplication()).checkActivities(true);
		openRateTheAppPage("market://details?id=gregg");
		assertEquals(asList("failed to open market"), logged("PFBaseGameActivity - gpRateTheApp"));
	}

	@Test
	public void playVideoPlaysThePathUntilItCompletes() {
		Gregg gregg = launch();
		playVideo("intro.mp4");
		// The intent the game started is fed to a new Cocos2dxVideo activity, as the system would
		// do.
		Cocos2dxVideo player = Robolectric.buildActivity(Cocos2dxVideo.class, shadowOf(gregg).getNextStartedActivity()).setup().get();
		VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("intro.mp4", shadowOf(video).getVideoPath());
		// Robolectric plays nothing, so completion is triggered by hand.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
	}

	@Test
	public void networkIsAvailableOnlyWhenConnected() {
		Gregg gregg = launch();
		assertTrue(internetIsNetworkAvailable());
		// A null active network must make the check report no connection.
		shadowOf(gregg.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(internetIsNetworkAvailable());
	}

	@Test
	public void facebookGetsTheVersionAndAppKey() {
		launch();
		facebookActivateApp("fb", "1.2");
		assertEquals("1.2", Settings.appVersion);
		assertEquals("fb", AppEventsLogger.activatedApplicationId);
	}

	@Test
	public void trackerIsMadeWithTheIdAndKeyAndTracks() {
		launch();
		// The tracker stub logs its id and key with each call, and the assertion reads these back.
		matStartTrackerWithMATAdvertiserId("id", "key");
		matTrackInstall();
		matTrackUpdate();
		assertEquals(asList("trackInstall id key", "trackUpdate id key"), logged("MobileAppTracker"));
	}

	@Test
	public void testFlightTakesOffWithTheApplicationAndToken() {
		Gregg gregg = launch();
		tfTakeOff("tf");
		assertSame(gregg.getApplication(), TestFlight.application);
		assertEquals("tf", TestFlight.applicationToken);
	}
}

/*
 * Tests PFGooglePlayActivity through Gregg: games sign-in, achievements and the GameHelper calls a
 * subclass can reach, then in-app billing. Sign-in succeeds at once under the stub clients, so
 * tests sign out or feed a failure into mHelper to reach other paths. The "game" log tag holds
 * what the game side received.
 */
package com.welsanex.pfgamekit.googleplay;

import static java.util.Arrays.asList;
import static com.welsanex.pfgamekit.googleplay.PFGooglePlayActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.welsanex.gregg.Gregg;
import com.welsanex.gregg.GreggTestCase;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest.ResponseCode;
import net.robotmedia.billing.model.Transaction;
import net.robotmedia.billing.model.Transaction.PurchaseState;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class PFGooglePlayActivityTest extends GreggTestCase {

	/**
	 * Asks for every client and an extra scope before the activity is created.
	 */
	public static class AllClientsGregg extends Gregg {
		public AllClientsGregg() {
			setRequestedClients(CLIENT_ALL, "extra");
		}
	}

	@Test
	public void connectReportsToTheGameAndSyncsAchievementsOnFirstSuccessOnly() {
		launch();
		sgGooglePlayGamesServicesUnlockAchievement("ach-1");
		ShadowLog.clear();
		sgGooglePlayGamesServicesConnect();
		assertEquals(asList("sgReportSuccessfulConnectionToThirdParty 2"), logged("game"));
		// The stub keeps unlocks in a static set, so the new activity's sign-in loads ach-1 and
		// passes it to the game.
		launch();
		assertTrue(logged("game").contains("sgUnlockAchievement ach-1"));
	}

	@Test
	public void unlockNeedsSignIn() {
		// Signed out before unlocking, so ach-2 is refused and must not reach the game after the
		// next launch's sign-in.
		launch().signOut();
		sgGooglePlayGamesServicesUnlockAchievement("ach-2");
		assertTrue(logged("PFGooglePlayActivity - SG").contains("sgGooglePlayGamesServicesUnlockAchievement: error not signed in"));
		launch();
		assertFalse(logged("game").contains("sgUnlockAchievement ach-2"));
	}

	@Test
	public void showAchievementsWhenSignedInElseSignIn() {
		Gregg gregg = launch();
		assertTrue(sgGooglePlayGamesServicesIsAvailable());
		assertTrue(sgGooglePlayGamesServicesShowAchievements());
		assertEquals(5001, shadowOf(gregg).getNextStartedActivityForResult().requestCode);
		gregg.signOut();
		// While signed out, the call starts no screen but signs in again, which the stub clients
		// complete at once.
		sgGooglePlayGamesServicesShowAchievements();
		assertNull(shadowOf(gregg).getNextStartedActivityForResult());
		assertTrue(gregg.isSignedIn());
	}

	@Test
	public void cancelledSignInFailsWithItsReason() {
		Gregg gregg = launch();
		gregg.signOut();
		ShadowLog.clear();
		PendingIntent signIn = PendingIntent.getActivity(gregg, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
		// A failure with a resolution, so the next connect starts it with RC_RESOLVE instead of
		// reconnecting.
		gregg.mHelper.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn));
		sgGooglePlayGamesServicesConnect();
		assertEquals(GameHelper.RC_RESOLVE, shadowOf(gregg).getLastIntentSenderRequest().requestCode);
		// Cancelling the resolution must fail sign-in with both the kept error code and the
		// activity result.
		gregg.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_CANCELED, null);
		assertEquals(ConnectionResult.SIGN_IN_REQUIRED, gregg.getSignInError().serviceErrorCode);
		assertEquals(Activity.RESULT_CANCELED, gregg.getSignInError().activityResultCode);
		assertEquals(asList("onSignInFailed", "sgGooglePlayGamesServicesConnect", "onSignInFailed"), logged("PFGooglePlayActivity - SG"));
		assertTrue(logged("game").isEmpty());
	}

	@Test
	public void subclassCallsReachTheHelper() {
		AllClientsGregg gregg = start(AllClientsGregg.class, null);
		assertNotNull(gregg.getPlusClient());
		assertNotNull(gregg.getAppStateClient());
		assertTrue(gregg.getScopes().endsWith("/plus.login https://www.googleapis.com/auth/appstate extra"));
		gregg.signOut();
		assertFalse(gregg.isSignedIn());
		// Reconnecting brings every stub client up again, so sign-in succeeds and no error is
		// kept.
		gregg.reconnectClients(CLIENT_ALL);
		assertTrue(gregg.isSignedIn() && !gregg.hasSignInError());
		gregg.showAlert("Hello");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	// In-app purchases

	@After
	public void unpaidAgain() {
		// Static stub state outlives the test, so the unpaid defaults are restored.
		BillingController.setPurchaseResponse(ResponseCode.RESULT_BILLING_UNAVAILABLE);
		BillingController.getTransactions(null).clear();
	}

	@Test
	public void publicKeyReachesTheBillingConfiguration() {
		launch();
		iapSetPublicKey("key");
		assertEquals("key", BillingController.getConfiguration().getPublicKey());
	}

	@Test
	public void purchaseAnswersReachTheGameAsErrorCodes() {
		launch();
		ShadowLog.clear();
		iapGooglePlayBuyItem("coins");
		// The first purchase gets the default billing-unavailable answer, and the loop then tries
		// three more answers; the game must receive exactly the three listed codes, in order.
		for (ResponseCode response : asList(ResponseCode.RESULT_USER_CANCELED, ResponseCode.RESULT_ITEM_UNAVAILABLE, ResponseCode.RESULT_OK)) {
			BillingController.setPurchaseResponse(response);
			iapGooglePlayBuyItem("coins");
		}
		assertEquals(asList("iapNotifyErrorToDelegate 1", "iapNotifyErrorToDelegate 3", "iapNotifyErrorToDelegate 4"), logged("game"));
	}

	@Test
	public void restoreUnlocksOnlyPurchasedItems() {
		launch();
		// Restore replays every stored transaction; only the PURCHASED one may unlock content.
		BillingController.getTransactions(null).addAll(asList(new Transaction("coins", PurchaseState.PURCHASED),
				new Transaction("gems", PurchaseState.CANCELLED)));
		ShadowLog.clear();
		iapGooglePlayRestoreItem("coins");
		assertEquals(asList("iapUnlockContentForItem coins"), logged("game"));
	}

	@Test
	public void billingIsCheckedAtStartAndLeftAtDestroy() {
		launch();
		// Start runs both support checks, which the stub answers with unsupported.
		assertEquals(asList("onBillingChecked - billing unsupported", "onSuscriptionSupported"), logged("PFGooglePlayActivity - IAP"));
		finishGregg();
		// The activity is destroyed, so its observer must no longer hear the purchase answer.
		iapGooglePlayBuyItem("coins");
		assertFalse(logged("game").contains("iapNotifyErrorToDelegate 1"));
	}
}

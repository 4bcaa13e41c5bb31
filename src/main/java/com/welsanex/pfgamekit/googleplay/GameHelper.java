/*
 * Keeps one Google Play services client per requested flag, connects them as a group and turns
 * their callbacks into one signed-in state that it reports to a GameHelperListener. setup builds
 * the clients and the scope list, and must run before onStart, because every callback reaches
 * mListener. onStart and beginUserInitiatedSignIn call connect, and onConnected declares success
 * only once every client is connected. onConnectionFailed keeps the failed ConnectionResult so
 * that a later user-initiated sign-in can start its resolution activity, whose answer comes back
 * through onActivityResult. mSignedIn, mConnectionResult and mSignInError are shared by these
 * paths: success clears the kept failure and error, and failure sets the error and clears
 * mSignedIn.
 */
package com.welsanex.pfgamekit.googleplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.plus.PlusClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Signs the player in to the requested Google Play services clients and tells the listener how it went. */
public class GameHelper implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	/** Why sign-in failed: the service's error code and the result of the sign-in activity. */
	public static class SignInFailureReason {
		/**
		 * Marks a failure that came straight from a client, with no resolution activity having
		 * run.
		 */
		public static final int NO_ACTIVITY_RESULT_CODE = -100;

		public final int serviceErrorCode;
		public final int activityResultCode;

		SignInFailureReason(int serviceErrorCode, int activityResultCode) {
			this.serviceErrorCode = serviceErrorCode;
			this.activityResultCode = activityResultCode;
		}
	}

	/** Request code of the activity that resolves a failed connection. */
	static final int RC_RESOLVE = 9001;

	private Activity mActivity;
	private GameHelperListener mListener;
	/** The requested clients by their flags. */
	private final Map<Integer, GooglePlayServicesClient> mClients = new LinkedHashMap<>();
	/**
	 * Starts empty so that the first toArray in setup allocates an array of exactly the collected
	 * size.
	 */
	private String[] mScopes = new String[0];
	private boolean mSignedIn = false;
	private ConnectionResult mConnectionResult = null;
	private SignInFailureReason mSignInError = null;
	/**
	 * Set from a connection hint; a later null hint leaves the earlier id in place.
	 */
	private String mInvitationId = null;
	private boolean mDebugLog = false;
	private String mDebugTag = "GameHelper";

	public GameHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * clients is a bit mask of PFGooglePlayActivity flags; scopes follow the same order, then
	 * additionalScopes, so games plus "extra" gives [games scope, "extra"].
	 */
	public void setup(GameHelperListener listener, int clients, String... additionalScopes) {
		mListener = listener;
		List<String> scopes = new ArrayList<>();
		if ((clients & PFGooglePlayActivity.CLIENT_GAMES) != 0) {
			mClients.put(PFGooglePlayActivity.CLIENT_GAMES, new GamesClient(this, this));
			scopes.add("https://www.googleapis.com/auth/games");
		}
		if ((clients & PFGooglePlayActivity.CLIENT_PLUS) != 0) {
			mClients.put(PFGooglePlayActivity.CLIENT_PLUS, new PlusClient(this, this));
			scopes.add("https://www.googleapis.com/auth/plus.login");
		}
		if ((clients & PFGooglePlayActivity.CLIENT_APPSTATE) != 0) {
			mClients.put(PFGooglePlayActivity.CLIENT_APPSTATE, new AppStateClient(this, this));
			scopes.add("https://www.googleapis.com/auth/appstate");
		}
		if (additionalScopes != null) {
			Collections.addAll(scopes, additionalScopes);
		}
		mScopes = scopes.toArray(mScopes);
	}

	public void onStart(Activity activity) {
		mActivity = activity;
		connect();
	}

	public void onStop() {
		signOut();
	}

	/**
	 * When already signed in, this just repeats the success callback; a kept failure with a
	 * resolution starts the resolution activity, and anything else retries connect.
	 */
	public void beginUserInitiatedSignIn() {
		if (mSignedIn) {
			mListener.onSignInSucceeded();
		} else if (mConnectionResult != null && mConnectionResult.hasResolution()) {
			try {
				mConnectionResult.startResolutionForResult(mActivity, RC_RESOLVE);
			} catch (IntentSender.SendIntentException e) {
				// The resolution could not be sent, so this falls back to a plain reconnect.
				connect();
			}
		} else {
			connect();
		}
	}

	public void onActivityResult(int request, int response, Intent data) {
		// Results for other request codes belong to the caller's own activities.
		if (request != RC_RESOLVE) {
			return;
		}
		if (response == Activity.RESULT_OK) {
			connect();
		} else {
			// A cancelled or failed resolution takes its error code from the failure kept by
			// onConnectionFailed.
			signInFailed(mConnectionResult.getErrorCode(), response);
		}
	}

	public void reconnectClients(int whichClients) {
		// Cleared first so that onConnected, once every client is up again, reports success anew.
		mSignedIn = false;
		for (Map.Entry<Integer, GooglePlayServicesClient> client : mClients.entrySet()) {
			// A client is restarted when its flag shares a bit with whichClients.
			if ((client.getKey() & whichClients) != 0) {
				client.getValue().disconnect();
				client.getValue().connect();
			}
		}
	}

	private void connect() {
		debugLog("connecting clients " + mClients.keySet());
		for (GooglePlayServicesClient client : mClients.values()) {
			client.connect();
		}
	}

	public void signOut() {
		mSignedIn = false;
		for (GooglePlayServicesClient client : mClients.values()) {
			client.disconnect();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		if (connectionHint != null) {
			mInvitationId = connectionHint.getString(GamesClient.EXTRA_INVITATION);
		}
		// Success waits until every client is connected; the callbacks for earlier clients return
		// here.
		for (GooglePlayServicesClient client : mClients.values()) {
			if (!client.isConnected()) {
				return;
			}
		}
		// Keeps success from being reported twice while already signed in.
		if (!mSignedIn) {
			debugLog("sign-in succeeded");
			mSignedIn = true;
			mConnectionResult = null;
			mSignInError = null;
			mListener.onSignInSucceeded();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Kept so that beginUserInitiatedSignIn can start its resolution later.
		mConnectionResult = result;
		signInFailed(result.getErrorCode(), SignInFailureReason.NO_ACTIVITY_RESULT_CODE);
	}

	private void signInFailed(int serviceErrorCode, int activityResultCode) {
		debugLog("sign-in failed: error " + serviceErrorCode + ", activity result " + activityResultCode);
		mSignedIn = false;
		mSignInError = new SignInFailureReason(serviceErrorCode, activityResultCode);
		mListener.onSignInFailed();
	}

	public boolean isSignedIn() {
		return mSignedIn;
	}

	/**
	 * Each getter returns null when setup did not request that client.
	 */
	public GamesClient getGamesClient() {
		return (GamesClient) mClients.get(PFGooglePlayActivity.CLIENT_GAMES);
	}

	public PlusClient getPlusClient() {
		return (PlusClient) mClients.get(PFGooglePlayActivity.CLIENT_PLUS);
	}

	public AppStateClient getAppStateClient() {
		return (AppStateClient) mClients.get(PFGooglePlayActivity.CLIENT_APPSTATE);
	}

	public String getScopes() {
		return String.join(" ", mScopes);
	}

	public String[] getScopesArray() {
		return mScopes;
	}

	public boolean hasSignInError() {
		return mSignInError != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInError;
	}

	public String getInvitationId() {
		return mInvitationId;
	}

	public void showAlert(String title, String message) {
		new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).create().show();
	}

	public void showAlert(String message) {
		showAlert(null, message);
	}

	public void enableDebugLog(boolean enabled, String tag) {
		mDebugLog = enabled;
		mDebugTag = tag;
	}

	private void debugLog(String message) {
		if (mDebugLog) {
			Log.d(mDebugTag, message);
		}
	}
}

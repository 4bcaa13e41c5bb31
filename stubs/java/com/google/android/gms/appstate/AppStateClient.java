/* Stand-in for Google Play services, not rebuilt: the app state client. */
package com.google.android.gms.appstate;

import com.google.android.gms.common.GooglePlayServicesClient;

public class AppStateClient extends GooglePlayServicesClient {

	public AppStateClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		super(callbacks, failedListener);
	}
}

/* Stand-in for Google Play services, not rebuilt: a client with nothing beyond connecting. */
package com.google.android.gms.appstate;

import com.google.android.gms.common.GooglePlayServicesClient;

public class AppStateClient extends GooglePlayServicesClient {

	public AppStateClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		super(callbacks, failedListener);
	}
}

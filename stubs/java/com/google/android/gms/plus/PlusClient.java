/* Stand-in for Google Play services, not rebuilt: a client with nothing beyond connecting. */
package com.google.android.gms.plus;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PlusClient extends GooglePlayServicesClient {

	public PlusClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		super(callbacks, failedListener);
	}
}

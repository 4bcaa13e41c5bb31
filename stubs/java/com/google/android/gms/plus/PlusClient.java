/* Stand-in for Google Play services, not rebuilt: the Plus client. */
package com.google.android.gms.plus;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PlusClient extends GooglePlayServicesClient {

	public PlusClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		super(callbacks, failedListener);
	}
}

/* Stand-in for Google Play services' client: connect() signs the player in at once. */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
	private boolean mConnected;

	public void connect() {
		// Instant here; the real connect is asynchronous.
		mConnected = true;
	}

	public void disconnect() {
		mConnected = false;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public static class Builder {
		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}

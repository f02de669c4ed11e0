/*
 * Stand-in for the AdMob SDK's AdRequest (an ad service is not rebuilt here). A load completes
 * later on the main thread, as the SDK's does: loaded when the device has a connected network,
 * else failed with error code 2 (network error).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}

	void load(Context context, final AdListener listener, final Runnable onLoaded) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean online = network != null && network.isConnected();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (online) {
					onLoaded.run();
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(2);
				}
			}
		});
	}
}

/*
 * Stand-in for the AdMob SDK's AdListener (an ad service is not rebuilt here): its callbacks do
 * nothing unless the game overrides them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}

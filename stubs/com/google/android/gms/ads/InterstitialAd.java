/*
 * Stand-in for the AdMob SDK's interstitial (an ad service is not rebuilt here): show() of a loaded
 * ad opens a plain blue full-screen placeholder that Back closes, and the ad is then used up.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

public class InterstitialAd {

	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
		Log.i("AdMob", "setAdUnitId " + adUnitId);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void loadAd(AdRequest adRequest) {
		Log.i("AdMob", "loadAd " + adUnitId);
		adRequest.load(context, adListener, new Runnable() {
			public void run() {
				loaded = true;
			}
		});
	}

	public void show() {
		loaded = false;
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View placeholder = new View(context);
		placeholder.setBackgroundColor(0xFF1565C0);
		dialog.setContentView(placeholder);
		dialog.show();
	}
}

/*
 * Stand-in for the AdMob SDK's banner view (an ad service is not rebuilt here). It measures nothing
 * until its ad has loaded; then it takes the width its parent gives and the smart banner's height
 * (90 dp on large and xlarge screens, else 50 dp) and shows as a plain green strip.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded = false;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFF2E7D32);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
		Log.i("AdMob", "setAdUnitId " + adUnitId);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		Log.i("AdMob", "loadAd " + adUnitId);
		adRequest.load(getContext(), adListener, new Runnable() {
			public void run() {
				loaded = true;
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		float height = ((screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) ? 90 : 50) * getResources().getDisplayMetrics().density;
		setMeasuredDimension(loaded ? MeasureSpec.getSize(widthMeasureSpec) : 0, loaded ? Math.round(height) : 0);
	}
}

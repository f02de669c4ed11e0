/*
 * Stand-in for the Chartboost SDK (an ad service is not rebuilt here). It keeps the activity it was
 * started with and the delegate; an interstitial (purple) or More Apps (red) opens as a plain
 * full-screen placeholder on that activity, and closing it (Back) calls the delegate's matching
 * didDismiss... with its location. Start, the lifecycle and the cache calls write one log line each.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

public final class Chartboost {

	private static final String TAG = "Chartboost";
	private static Activity activity;
	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Chartboost.activity = activity;
		Log.i(TAG, "startWithAppId " + appId);
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		Chartboost.delegate = delegate;
	}

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate " + activity);
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart " + activity);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity);
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop " + activity);
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy " + activity);
	}

	public static void showInterstitial(final String location) {
		show(0xFF6A1B9A, new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				delegate.didDismissInterstitial(location);
			}
		});
	}

	public static void showMoreApps(final String location) {
		show(0xFFC62828, new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				delegate.didDismissMoreApps(location);
			}
		});
	}

	public static void cacheInterstitial(String location) {
		Log.i(TAG, "cacheInterstitial " + location);
	}

	public static void cacheMoreApps(String location) {
		Log.i(TAG, "cacheMoreApps " + location);
	}

	public static void cacheRewardedVideo(String location) {
		Log.i(TAG, "cacheRewardedVideo " + location);
	}

	private static void show(int color, DialogInterface.OnDismissListener onDismiss) {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View placeholder = new View(activity);
		placeholder.setBackgroundColor(color);
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(onDismiss);
		dialog.show();
	}
}

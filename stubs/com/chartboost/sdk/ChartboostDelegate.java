/*
 * Stand-in for the Chartboost SDK's delegate (an ad service is not rebuilt here): its callbacks do
 * nothing unless the game overrides them.
 */
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

	public void didDismissInterstitial(String location) {
	}

	public void didDismissMoreApps(String location) {
	}

	public void didDismissRewardedVideo(String location) {
	}
}

/*
 * Stand-in for the AdMob SDK's AdSize (an ad service is not rebuilt here): the smart banner alone,
 * whose height AdView works out from the screen size.
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}

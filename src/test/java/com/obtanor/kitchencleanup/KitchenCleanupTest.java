/*
 * Runs the KitchenCleanup activity under Robolectric and checks it through the log lines, dialogs,
 * toasts and views that the Chartboost, AdMob and cocos2d-x classes leave behind. Ad loads finish
 * through posts to the main looper. For that reason start() and each later static call on
 * KitchenCleanup are followed by idle() before anything is asserted. log() turns one tag's log
 * into plain messages, so whole sequences can be compared.
 */
package com.obtanor.kitchencleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KitchenCleanupTest {

	/**
	 * setup() takes the activity through create, start and resume. The idle() then lets the posted
	 * ad loads finish, so banners have a height and the interstitial has loaded.
	 */
	private static KitchenCleanup start() {
		KitchenCleanup game = Robolectric.buildActivity(KitchenCleanup.class).setup().get();
		idle();
		return game;
	}

	private static void idle() {
		// Runs every task posted to the main looper so far, including tasks posted from other
		// threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Messages come back in the order they were written, which the exact-list check of the
	 * Chartboost lifecycle relies on.
	 */
	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launcherStartsTheGameOnItsGLView() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(KitchenCleanup.class.getName(), launch.getComponent().getClassName());

		KitchenCleanup game = Robolectric.buildActivity(KitchenCleanup.class, launch).setup().get();
		ViewGroup engineFrame = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		// Reads the EGL config chooser from the GL view inside the content frame. The sizes are
		// then collected in red, green, blue, alpha, depth, stencil order.
		Object chooser = ReflectionHelpers.getField((Cocos2dxGLSurfaceView) engineFrame.getChildAt(0), "mEGLConfigChooser");
		List<Integer> sizes = new ArrayList<>();
		for (String size : new String[] {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"}) {
			sizes.add(ReflectionHelpers.getField(chooser, size));
		}
		assertEquals(Arrays.asList(5, 6, 5, 0, 16, 8), sizes);
		assertTrue(game.isResumed());
	}

	@Test
	public void chartboostSessionFollowsTheActivity() {
		ActivityController<KitchenCleanup> controller = Robolectric.buildActivity(KitchenCleanup.class).setup();
		// Each lifecycle step writes one Chartboost line that ends with the activity's toString(),
		// so the expected list is built from that string.
		controller.pause().stop().destroy();
		String game = controller.get().toString();
		assertEquals(Arrays.asList("startWithAppId YOUR_CHARTBOOST_APP_ID", "onCreate " + game, "onStart " + game,
				"onResume " + game, "onPause " + game, "onStop " + game, "onDestroy " + game), log("Chartboost"));
	}

	@Test
	public void bannersAreBuiltOncePerSideAndHiddenOrShownFromAnyThread() throws InterruptedException {
		KitchenCleanup game = start();
		View root = game.getWindow().getDecorView();
		View top = root.findViewWithTag("TOP_AD_BANNER");
		RelativeLayout topOverlay = (RelativeLayout) top.getParent();
		assertEquals(Gravity.CENTER | Gravity.TOP, topOverlay.getGravity());
		assertTrue(log("AdMob").contains("loadAd YOUR_ADMOB_BANNER_UNIT_ID"));
		// A loaded AdView measures 50 dp on a normal screen, rounded by the display density.
		assertEquals(50, top.getHeight());

		// Hiding the bottom banner before it exists must not create one.
		KitchenCleanup.hideAdBannerAtTopSide(false);
		idle();
		assertNull(root.findViewWithTag("BOTTOM_AD_BANNER"));

		// The calls come from a worker thread. After join(), idle() runs the work they posted to
		// the main thread.
		Thread engine = new Thread(new Runnable() {
			public void run() {
				KitchenCleanup.showAdBannerAtTopSide(false);
				KitchenCleanup.hideAdBannerAtTopSide(true);
			}
		});
		engine.start();
		engine.join();
		idle();
		RelativeLayout bottomOverlay = (RelativeLayout) root.findViewWithTag("BOTTOM_AD_BANNER").getParent();
		assertEquals(Gravity.CENTER | Gravity.BOTTOM, bottomOverlay.getGravity());
		assertEquals(View.GONE, topOverlay.getVisibility());

		KitchenCleanup.showAdBannerAtTopSide(true);
		idle();
		assertEquals(View.VISIBLE, topOverlay.getVisibility());
		// The same view instance proves the top banner was reused, not built a second time.
		assertSame(top, root.findViewWithTag("TOP_AD_BANNER"));
	}

	@Test
	public void admobInterstitialIsShownOnceLoadedAndAskedAgain() {
		start();
		// After start() drains the looper, the loaded interstitial is already on screen.
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());

		KitchenCleanup.showAd();
		idle();
		// show() marks the ad as used. A second visible dialog means showAd() loaded the ad again
		// and showed it.
		assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failedInterstitialLoadToastsAndTheNextCallAsksAgain() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network, AdRequest reports a failure with error code 2 instead of
		// loading.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start();
		assertEquals("Interstitial Ads loading failed", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		KitchenCleanup.showAd();
		idle();
		// One load comes from start-up and one from showAd(), so the failed load did not stop the
		// next request.
		assertEquals(2, Collections.frequency(log("AdMob"), "loadAd YOUR_ADMOB_INTERSTITIAL_UNIT_ID"));
	}

	@Test
	public void closingAChartboostInterstitialCachesTheNext() {
		start().showCBInterstitial();
		closeLatestDialog();
		assertTrue(log("Chartboost").contains("cacheInterstitial Default"));
	}

	@Test
	public void closingMoreAppsGoesBackToTheGameAndCachesIt() {
		start().showCBMoreApp();
		closeLatestDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(log("Chartboost").contains("cacheMoreApps Default"));
	}

	private static void closeLatestDialog() {
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// Back dismisses the dialog, and its dismiss listener calls the delegate's matching
		// didDismiss method with the location.
		ad.onBackPressed();
		idle();
	}

	@Test
	public void backAndTheEngineBothAskBeforeExitAndNoGoesOn() {
		KitchenCleanup game = start();
		game.onBackPressed();
		answerNoToExit(game);
		KitchenCleanup.onKeyBackClicked();
		answerNoToExit(game);
	}

	/**
	 * The dialog is shared by onBackPressed() and the engine's static back call. Both must show
	 * the same title and message.
	 */
	private static void answerNoToExit(KitchenCleanup game) {
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit the Game", shadowOf(dialog).getTitle());
		assertEquals("Are you sure?", shadowOf(dialog).getMessage());
		// The negative button closes the dialog, and the activity must keep running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void bannerHeightIs50OnNormalScreensAnd90OnLargeOnes() {
		start();
		assertEquals(50, KitchenCleanup.bannerHeight());
		// bannerHeight() reads the configuration at each call, so after changing the qualifier the
		// same call gives 90.
		RuntimeEnvironment.setQualifiers("large");
		assertEquals(90, KitchenCleanup.bannerHeight());
	}
}

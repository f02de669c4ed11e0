/*
 * Hosts a cocos2d-x GL game view inside an Android activity and lays ad banners, an AdMob
 * interstitial and Chartboost ads on top of it. Static bridge methods reach the live activity
 * through the static selfRef and _handler, which onCreate sets, so they work only after onCreate
 * has run. Banner show and hide requests and the back key become Handler messages, so their view
 * work runs on the thread that made the handler in onCreate. Each activity lifecycle event is also
 * passed on to Chartboost.
 */
package com.obtanor.kitchencleanup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class KitchenCleanup extends Cocos2dxActivity{

	/**
	 * Overlay layouts for the two banners; each stays null until its side is first shown, and is
	 * then reused.
	 */
	private RelativeLayout _topAdLayout = null;
	private RelativeLayout _bottomAdLayout = null;
	/**
	 * Static so the static bridge methods can post to it; set in onCreate.
	 */
	private static Handler _handler = null;
	/**
	 * Codes carried in msg.what; handleMessage acts on codes 2 to 4 and ignores any other value.
	 */
	private static final int HANDLER_RATE_APP = 1;
	private static final int HANDLER_SHOW_AD = 2;
	private static final int HANDLER_HIDE_AD = 3;
	private static final int HANDLER_KEY_BACK = 4;
	
	private static final String TOP_AD_BANNER_ID = "TOP_AD_BANNER";
	private static final String BOTTOM_AD_BANNER_ID = "BOTTOM_AD_BANNER";
	private static final String TOP_REVMOB_BANNER_ID = "TOP_REVMOB_BANNER";
	
	/**
	 * Latest created activity, used by showAd and bannerHeight to reach instance state from static
	 * code.
	 */
	private static KitchenCleanup selfRef = null;
	private InterstitialAd interstitialAd = null;
	private static final String kADMOB_INTERSTITIAL_UNITID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	private static final String kADMOB_UNITID = "YOUR_ADMOB_BANNER_UNIT_ID";
	/**
	 * Asks the top layout for a new layout pass once the banner has content, so the wrapped ad
	 * view gets its real size; load failures are ignored.
	 */
	private AdListener 	_topAdListener = new AdListener(){
		@Override
		public void onAdFailedToLoad(int errorCode) {
		}
		
		@Override
		public void onAdLoaded() {
			_topAdLayout.requestLayout();
			
		}
	};
	
	private AdListener 	_bottomAdListener = new AdListener(){
		@Override
		public void onAdFailedToLoad(int errorCode) {
		}
		
		@Override
		public void onAdLoaded() {
			_bottomAdLayout.requestLayout();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set first, since showAd at the end of this method goes through selfRef.
		selfRef = this;
		
		// The no-argument Handler binds to the looper of the thread running onCreate, the UI
		// thread, so messages posted from any thread do their view work there.
		_handler = new Handler()
		{
			public void handleMessage ( Message msg )
			{
				switch (msg.what) {
				case HANDLER_SHOW_AD:
					{
						// An arg1 of 1 means the top banner; any other value means the bottom one.
						_showAdBannerAtTopSide((msg.arg1 == 1) ? true : false);
					}
					break;
				case HANDLER_HIDE_AD:
					{
						_hideAdBannerAtTopSide((msg.arg1 == 1) ? true : false);
					}
					break;
				case HANDLER_KEY_BACK:
					{
						showExitGameConfirmDialog();
					}
					break;
				default:
					break;
				}
				
			}
		};
				
        // Initialize the Chartboost library
        final String kCB_APP_ID = "YOUR_CHARTBOOST_APP_ID";
        final String kCB_APP_SIGN = "YOUR_CHARTBOOST_APP_SIGNATURE";
        // Chartboost is started here, then given the delegate and told of onCreate.
        Chartboost.startWithAppId(this, kCB_APP_ID, kCB_APP_SIGN);
        
        // Set the Chartboost delegate for callbacks
        Chartboost.setDelegate(_chartboostDelegate);
        
        // Notify the beginning of the user session
        Chartboost.onCreate(this);
        
        isFirstAdRequest	=	true;
        // Called directly rather than through the handler, because onCreate already runs on the UI
        // thread.
        _showAdBannerAtTopSide(true);
        
        // AdMob interstitial: shown as soon as it has loaded
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(kADMOB_INTERSTITIAL_UNITID);
        // Shows the interstitial as soon as any load finishes, so each load started by
        // showAdmobInterstitial ends in a display; a failure only shows a short toast.
        interstitialAd.setAdListener(new AdListener() {
          public void onAdLoaded() {
            interstitialAd.show();
          }
          
          public void onAdFailedToLoad(int errorCode) {
        	  Toast.makeText(getApplicationContext(), "Interstitial Ads loading failed", Toast.LENGTH_SHORT).show();
          }
          
        });
        
        // Request the AdMob interstitial
        showAd();
	}
	
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Asks for 5, 6 and 5 bits of red, green and blue, no alpha, a 16-bit depth buffer and an
		// 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	/**
	 * Posts the back-key code instead of opening the dialog here, so the dialog is built on the
	 * handler's thread whatever thread calls this.
	 */
	public static void onKeyBackClicked()
	{
		Message msg = new Message ();
		msg.what	= HANDLER_KEY_BACK;
		_handler.sendMessage(msg);
	}
	
	private void showExitGameConfirmDialog()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher)
				.setTitle("Exit the Game").setMessage("Are you sure?")
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Ends the whole process, native game included, instead of just finishing
						// this activity.
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(1);
					}
				});

		AlertDialog alert = alertDialog.create();
		alert.show();
	}

    /**
     * Caches each ad type again at the same location right after it is dismissed, so the next show
     * there has content ready.
     */
    private ChartboostDelegate _chartboostDelegate = new ChartboostDelegate() {

        /*
         * Called when the interstitial has been dismissed; caches the next one.
         * 
         * @param location The location for the Chartboost impression type.
         */
        @Override
        public void didDismissInterstitial(String location) {
        	Chartboost.cacheInterstitial(location);
        }

		@Override
		public void didDismissMoreApps(String location) {
			Chartboost.cacheMoreApps(location);
		}

        /*
         * Called when the rewarded video window is dismissed; caches the next one.
         * 
         * @param location The location for the Chartboost impression type.
         */
        @Override
        public void didDismissRewardedVideo(String location) {
        	Chartboost.cacheRewardedVideo(location);
        }
    };
    
    
    @Override
    protected void onResume()
    {
        super.onResume();
        Chartboost.onResume(this);
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        Chartboost.onPause(this);
    }
    
    
    /**
     * Sends the same message as onKeyBackClicked, so Back opens the exit dialog instead of closing
     * the activity.
     */
    @Override
    public void onBackPressed() 
    {
    	Message msg = new Message ();
    	msg.what	= HANDLER_KEY_BACK;
    	_handler.sendMessage(msg);
    }

 
    @Override
    protected void onStart()
    {
        super.onStart();
        Chartboost.onStart(this);
    }

 
    @Override
    protected void onStop()
    {
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Chartboost.onDestroy(this);
    }
    
	/************************************** HELPER BRIDGE METHODS ***************************************/
	public void showCBMoreApp()
	{
		Chartboost.showMoreApps("Default");
	}
	
	public void showCBInterstitial()
	{
		Chartboost.showInterstitial("Default");
	}
	
	/**
	 * If an interstitial has loaded, it is shown now; otherwise a new load starts and the onCreate
	 * listener shows the ad when it arrives. The call made from onCreate therefore loads first and
	 * displays later.
	 */
	public void showAdmobInterstitial()
	{
		if ( interstitialAd.isLoaded() )
		{
			interstitialAd.show();
		}
		else
		{
			AdRequest	interstitialAdRequest		=		new AdRequest.Builder().build(); 
			interstitialAd.loadAd(interstitialAdRequest);
		}
	}
	
	public static void showAd () {
		
	  // Moves to the UI thread with runOnUiThread before using the InterstitialAd.
	  selfRef.runOnUiThread(new Runnable() {
	    public void run() {
			selfRef.showAdmobInterstitial();
	    }
	  });
	  
	}

	public static void showAdBannerAtTopSide(boolean is_topSide)
	{
		Message msg = new Message ();
		msg.what	= HANDLER_SHOW_AD;
		// Encodes the side as 1 for top and 0 for bottom; handleMessage decodes it again.
		msg.arg1	= ((is_topSide == true) ? 1 : 0);
		_handler.sendMessage(msg);
	}

	public static void hideAdBannerAtTopSide(boolean is_topSide)
	{
		Message msg = new Message ();
		msg.what	= HANDLER_HIDE_AD;
		msg.arg1	= ((is_topSide == true) ? 1 : 0);
		_handler.sendMessage(msg);
	}
	
	public static int bannerHeight()
	{
		// Masks the screen-size bits and compares them with LARGE, so large and xlarge screens
		// count as tablets. For example, a large screen returns 90 and a normal phone screen
		// returns 50.
		boolean is_tablet_device = ( ( (selfRef.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) >= Configuration.SCREENLAYOUT_SIZE_LARGE ));
		return ((is_tablet_device == true) ? 90 : 50);
	}

	private void _showAdBannerAtTopSide(boolean showAtTop)
	{
		// A null layout means this side was never shown, so its layout and AdView are built once;
		// later calls only make the existing layout visible again.
		RelativeLayout _adLayout = ((showAtTop == true) ? _topAdLayout : _bottomAdLayout);
		if(_adLayout == null)
		{
			_adLayout = new RelativeLayout(this);
			// Full-screen layout over the game view; gravity below pins the wrapped banner to the
			// top or bottom centre.
			RelativeLayout.LayoutParams relLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			addContentView(_adLayout, relLayoutParam);
			if(showAtTop == true)
			{
				_topAdLayout	=	_adLayout;
				_adLayout.setGravity(Gravity.CENTER | Gravity.TOP);
			}
			else
			{
				_bottomAdLayout	=	_adLayout;
				_adLayout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
			}
				
			// Raises the layout above the GL view so the banner draws on top.
			_adLayout.bringToFront();
                       
			// Create an ad.
			 if(showAtTop == true)
			{
				 // Admob Ad view
				 AdView admobAdView = new AdView(this);
				 admobAdView.setAdUnitId(kADMOB_UNITID);
				 // SMART_BANNER sizes the ad to the screen width.
				 admobAdView.setAdSize(AdSize.SMART_BANNER);
	             admobAdView.setTag(TOP_AD_BANNER_ID);
	
	             RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	             admobAdView.setLayoutParams(relativeParam);
	             _topAdLayout.addView(admobAdView);
	             admobAdView.setAdListener(_topAdListener);
	
	             // Initiate a generic request to load it with an ad. 
	             AdRequest adRequest = new AdRequest.Builder().build();
	             // The load starts here; _topAdListener requests a new layout pass when it
	             // completes.
	             admobAdView.loadAd(adRequest);
	             
			}
			else
			{
				AdView admobAdView = new AdView(this);
				
				 admobAdView.setAdUnitId(kADMOB_UNITID);
				 admobAdView.setAdSize(AdSize.SMART_BANNER);
	             admobAdView.setTag(BOTTOM_AD_BANNER_ID);
	
	             RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	             admobAdView.setLayoutParams(relativeParam);
	             _bottomAdLayout.addView(admobAdView);
	             admobAdView.setAdListener(_bottomAdListener);
	
	             // Initiate a generic request to load it with an ad. 
	             AdRequest adRequest = new AdRequest.Builder().build();
	             admobAdView.loadAd(adRequest);
			}
		}
		else
		{
			_adLayout.setVisibility(View.VISIBLE);
		}
	}
	private void _hideAdBannerAtTopSide(boolean hideAtTop)
	{
		RelativeLayout _adLayout = ((hideAtTop == true) ? _topAdLayout : _bottomAdLayout);
		if(_adLayout != null)
		{
			// GONE keeps the layout and its AdView, so a later show only restores visibility;
			// hiding a side that was never shown does nothing.
			_adLayout.setVisibility(View.GONE);
		}
	}

	/************************************** END OF HELPER BRIDGE METHODS ***************************************/
	
    static {
        // Loads the native game library when the class loads, before any activity method runs.
        System.loadLibrary("cocos2dcpp");
    }
    
    public boolean	isFirstAdRequest;
}

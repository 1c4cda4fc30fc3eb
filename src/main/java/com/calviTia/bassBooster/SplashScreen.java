/*
 * Shows a full-screen portrait splash that loads an interstitial ad, then opens MainActivity when
 * the ad is closed or when a timer fires with no ad loaded. The showAdMob flag, set in onResume
 * and cleared in onPause, keeps an ad that loads late from showing while the activity is in the
 * background. The timer is cancelled on each pause and posted again on each resume.
 */
package com.calviTia.bassBooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class SplashScreen extends Activity
{
	Typeface face;
	TextView tV;
	InterstitialAd mInterstitialAd;
	/**
	 * True only while resumed; the load listener checks it so an ad arriving after onPause is not
	 * shown.
	 */
	private boolean  showAdMob = true;
	private Handler mHandler = null;
	private Runnable mRunnable = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	
    	// Window feature and flags come before super.onCreate and setContentView, because
    	// requestWindowFeature must be called before content is added.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    	super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Whenever an ad was shown, closing it is the path to the main screen.
				startActivity(new Intent(SplashScreen.this, MainActivity.class));
				finish();
			}
			@Override
			public void onAdLoaded() {
				if(showAdMob)
					mInterstitialAd.show();
			}
		});
		requestNewInterstitial();
        
		face = Typeface.createFromAsset(getAssets(), "fonts/one_trick_pony.ttf");
 	        
        tV = (TextView) findViewById(R.id.splash_header);
		tV.setTypeface(face);
		
		// The same field is reused, so from here tV holds only the loading label.
		tV = (TextView) findViewById(R.id.loading);
		tV.setTypeface(face);
		
		// Falls through to the main screen if no ad has loaded in time
		mHandler=new Handler();
		mRunnable=new Runnable()
		{
			@Override
			public void run()
			{
				// A loaded ad is left to its listener; otherwise showAdMob is cleared so a load
				// finishing after navigation shows nothing.
				if(!mInterstitialAd.isLoaded())
				{
					showAdMob = false;
					startActivity(new Intent(SplashScreen.this, MainActivity.class));
					finish();
				}
			}
		};
    }

	private void requestNewInterstitial()
    {
    	AdRequest adRequest = new AdRequest.Builder().build();
    	mInterstitialAd.loadAd(adRequest);
    }
	
    public boolean isOnline()
	{
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
    
    @Override
    protected void onResume()
    { 
    	// Wait for the ad: 10000 ms with an active or connecting network, shortened to 3000 ms
    	// offline.
    	int waitms = 10000;
    	if(!isOnline())
    		waitms = 3000;
    	showAdMob = true;
    	// An ad that loaded while paused was held back by showAdMob, so it is shown on return.
    	if (mInterstitialAd.isLoaded())
    	{
    		mInterstitialAd.show();
        }
    	mHandler.postDelayed(mRunnable, waitms);
    	
    	super.onResume();
    }
    @Override
    protected void onPause()
    {
    	showAdMob = false;
    	// Removing the pending timer stops it from navigating while paused; onResume posts it
    	// again with a fresh delay.
    	mHandler.removeCallbacks(mRunnable);
    	super.onPause();
    }
    /**
     * The empty body ignores the back key, so only the ad or the timer leaves the splash.
     */
    @Override
    public void onBackPressed()
    {
    	
    }
}

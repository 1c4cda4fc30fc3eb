// Stand-in for Google Mobile Ads' InterstitialAd (not served by any registry): there is no ad network here,
// so an ad is filled only when a test calls fillForTest(); it has nothing to display, so show() closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {this.adListener = adListener;}

    /**
     * Ignores the request and never loads an ad, unlike the SDK, which fetches one and then calls
     * a listener callback.
     */
    public void loadAd(AdRequest adRequest) {}

    public boolean isLoaded() {return loaded;}

    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }

    public void fillForTest() {
        loaded = true;
        adListener.onAdLoaded();
    }
}

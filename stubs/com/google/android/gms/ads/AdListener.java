// Stand-in for Google Mobile Ads' AdListener (not served by any registry): only the callbacks SplashScreen overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}

    public void onAdLoaded() {}
}

// Ads stand-in: the full-screen ad of the ads library. There is no ad server here, so a
// request is only logged, the ad never loads and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        // nothing loads, so the listener is never called
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial request for " + adUnitId + ": no ad server, nothing loads");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

// Ads stand-in: the callbacks of an ad. Nothing loads here, so onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}

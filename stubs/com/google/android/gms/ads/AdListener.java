// Stand-in for the Google Mobile Ads SDK's AdListener, which no registry here serves. No ad
// service is called, so nothing invokes these callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

// Stand-in for the Google Mobile Ads SDK, which is not served here: called members only; loading
// always fails with no fill, so nothing is ever loaded or shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}

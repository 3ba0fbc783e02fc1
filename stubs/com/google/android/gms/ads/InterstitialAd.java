// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves: it loads
// nothing from a network, counts a request as loaded and logs when the ad is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private String mAdUnitId;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * Sets the flag at once for any request, while the SDK loads asynchronously and can fail.
     */
    public void loadAd(AdRequest request) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        Log.i(TAG, "interstitial ad shown: " + mAdUnitId);
        mLoaded = false;
    }
}

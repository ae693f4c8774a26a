// Stand-in for the interstitial-ad SDK's full-screen ad (an ad service, not rebuilt): no ad
// service is reachable, so every load is reported to the listener as failed, on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** The code passed to onAdFailedToLoad: the ad service could not be reached. */
    private static final int NETWORK_ERROR = 2;

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** No ad service is reached, so the unit is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(NETWORK_ERROR);
                }
            }
        });
    }

    /** Never reached: no ad ever loads. */
    public void show() {
    }
}

// Stand-in for the interstitial-ad SDK's request (an ad service, not rebuilt): a request carries
// nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

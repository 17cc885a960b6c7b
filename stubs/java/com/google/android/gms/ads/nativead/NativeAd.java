// Stand-in for the Google Mobile Ads SDK (not served here): NativeAd and its
// OnNativeAdLoadedListener.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public NativeAd() {
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}

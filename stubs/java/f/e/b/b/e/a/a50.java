// Stand-in for an internal class of the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: the wrapper of an OnNativeAdLoadedListener.
package f.e.b.b.e.a;

import com.google.android.gms.ads.nativead.NativeAd;

public class a50 {
    final NativeAd.OnNativeAdLoadedListener listener;

    public a50(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}

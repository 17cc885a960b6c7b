// Stand-in for the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: NativeAd (a = destroy) and its
// OnNativeAdLoadedListener (c_2).
package f.e.b.b.a.c0;

public class b_2 {
    public b_2() {
    }

    public void a() {
    }

    public interface c_2 {
        void a(b_2 nativeAd);
    }
}

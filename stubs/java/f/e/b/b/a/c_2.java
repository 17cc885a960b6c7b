// Stand-in for the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: AdListener.
package f.e.b.b.a;

public abstract class c_2 {
    /** onAdFailedToLoad. */
    public void c(m loadAdError) {
    }

    /** onAdLoaded. */
    public void e() {
    }
}

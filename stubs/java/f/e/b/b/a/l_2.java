// Stand-in for the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: FullScreenContentCallback.
package f.e.b.b.a;

public abstract class l_2 {
    /** onAdDismissedFullScreenContent. */
    public void a() {
    }

    /** onAdFailedToShowFullScreenContent. */
    public void b(a adError) {
    }

    /** onAdShowedFullScreenContent. */
    public void c() {
    }
}

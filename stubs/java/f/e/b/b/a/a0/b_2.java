// Stand-in for the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: InterstitialAdLoadCallback (a = failed, b = loaded).
package f.e.b.b.a.a0;

import f.e.b.b.a.m;

public abstract class b_2 {
    public void a(m loadAdError) {
    }

    public void b(Object ad) {
    }
}

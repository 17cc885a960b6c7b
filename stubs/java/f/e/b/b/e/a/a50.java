// Stand-in for an internal class of the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: the wrapper of an OnNativeAdLoadedListener.
package f.e.b.b.e.a;

import f.e.b.b.a.c0.b_2;

public class a50 {
    final b_2.c_2 listener;

    public a50(b_2.c_2 listener) {
        this.listener = listener;
    }
}

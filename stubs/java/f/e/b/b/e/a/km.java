// Stand-in for an internal class of the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: the wrapper of an AdListener.
package f.e.b.b.e.a;

import com.google.android.gms.ads.AdListener;

public class km {
    public km(AdListener listener) {
    }
}

// Stand-in for an internal class of the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: the task that builds an AdLoader builder delegate (d).
package f.e.b.b.e.a;

import android.content.Context;

public class ln {
    private final String adUnitId;

    public ln(on client, Context context, String adUnitId, x10 adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object d(Context context, boolean remote) {
        return new ho(context, adUnitId);
    }
}

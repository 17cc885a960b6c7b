// Stand-in for an internal class of the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: the mapper from an ad request to its parcel (a).
package f.e.b.b.e.a;

import android.content.Context;

public class rm {
    public static final rm a = new rm();

    public Object a(Context context, bq request) {
        return request;
    }
}

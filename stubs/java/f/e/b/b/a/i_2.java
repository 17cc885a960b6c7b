// Stand-in for the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: AdView.
package f.e.b.b.a;

import android.content.Context;

public class i_2 extends k_2 {
    public i_2(Context context) {
        super(context);
    }
}

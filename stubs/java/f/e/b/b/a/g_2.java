// Stand-in for the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: AdSize (m = BANNER, a(ctx, dp) = an anchored adaptive banner size).
package f.e.b.b.a;

import android.content.Context;

public class g_2 {
    public static final g_2 m = new g_2(50);

    final int height;

    g_2(int height) {
        this.height = height;
    }

    public static g_2 a(Context context, int widthDp) {
        return new g_2(50);
    }
}

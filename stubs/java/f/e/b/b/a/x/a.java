// Stand-in for the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: its logging helper (V2 = warning, H2 = error).
package f.e.b.b.a.x;

import android.util.Log;

public class a {
    public static void V2(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }

    public static void H2(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}

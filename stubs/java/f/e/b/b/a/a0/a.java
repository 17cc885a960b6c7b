// Stand-in for the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: InterstitialAd. A load always succeeds on the
// main thread; showing reports shown and then dismissed at once (no ad service here).
package f.e.b.b.a.a0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import f.e.b.b.a.f_2;
import f.e.b.b.a.l_2;

public class a {
    private l_2 contentCallback;

    /** load. */
    public static void a(Context context, String adUnitId, f_2 adRequest, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new a());
            }
        });
    }

    /** setFullScreenContentCallback. */
    public void b(l_2 callback) {
        this.contentCallback = callback;
    }

    /** show. */
    public void d(Activity activity) {
        l_2 callback = contentCallback;
        if (callback != null) {
            callback.c();
            callback.a();
        }
    }
}

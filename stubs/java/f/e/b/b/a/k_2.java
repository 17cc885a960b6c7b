// Stand-in for the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: BaseAdView. A load always succeeds: a plain
// placeholder banner is shown and the listener hears onAdLoaded on the main thread, as the SDK does.
package f.e.b.b.a;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class k_2 extends FrameLayout {
    private c_2 adListener;
    private g_2 adSize = g_2.m;
    private boolean destroyed;

    public k_2(Context context) {
        super(context);
    }

    /** The unit id plays no part in the placeholder banner. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    /** loadAd. */
    public void b(f_2 adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                removeAllViews();
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Banner ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setTextColor(Color.BLACK);
                placeholder.setBackgroundColor(Color.LTGRAY);
                float density = getResources().getDisplayMetrics().density;
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (adSize.height * density)));
                if (adListener != null) {
                    adListener.e();
                }
            }
        });
    }

    /** destroy. */
    public void a() {
        destroyed = true;
        removeAllViews();
    }

    /** pause. */
    public void c() {
    }

    /** resume. */
    public void d() {
    }
}

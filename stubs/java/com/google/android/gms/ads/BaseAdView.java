// Stand-in for the Google Mobile Ads SDK (not served here): BaseAdView. A load always succeeds: a
// plain placeholder banner is shown and the listener hears onAdLoaded on the main thread, as the
// SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    private AdListener adListener;
    private AdSize adSize = AdSize.BANNER;
    private boolean destroyed;

    public BaseAdView(Context context) {
        super(context);
    }

    /** The unit id plays no part in the placeholder banner. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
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
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public void pause() {
    }

    public void resume() {
    }
}

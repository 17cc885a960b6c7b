/*
 * Handles the full-screen events of a loaded interstitial. Showing the ad clears the stored ad.
 * Dismissal runs the pending closed listener, then schedules a new load four seconds later.
 */
package app.ui.pageflip;

import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallback extends FullScreenContentCallback {
    public final AdManager.AdLoadCallback loadCallback;

    @Override
    public void onAdDismissedFullScreenContent() {
        if (this.loadCallback.adManager.callback != null) {
            this.loadCallback.adManager.callback.onAdClosed();
        }


        // new Handler() binds to the calling thread's looper. The reload goes through
        // AdManager.activity, which is the activity last passed to getInstance.
        Handler mHandler=new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCallback.adManager.loadAd(AdManager.activity);
            }
        },4000);

    }

    public InterstitialCallback(AdManager.AdLoadCallback _this) {
        this.loadCallback = _this;
    }


    @Override
    public void onAdShowedFullScreenContent() {
        loadCallback.adManager.appOpenAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError loadAdError) {

    }
}

/*
 * Keeps AppOpenManager's ad state in step with the full-screen ad lifecycle: showing an ad sets
 * the static isShowingAd flag, and dismissing it clears the flag and the held ad, then loads the
 * next one.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.syrevio.loveeffect.videomaker.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager appManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        super();
        this.appManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The dismissed ad is dropped before loadAd() is asked for a replacement.
        appManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appManager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}

/*
 * Builds and loads an anchored adaptive banner for MultiImageEditVideoActivity. It replaces
 * whatever is in adContainer with a new AdView whose width in dp comes from the container, or from
 * the screen if the container has no width yet.
 */
package app.listener;

import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

import app.ui.pageflip.AdManager;

import app.util.Helpers;

public class MultiImageAdLoader implements Runnable {
    private final MultiImageEditVideoActivity activity;

    public MultiImageAdLoader(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adView = new AdView(activity);
        activity.adView.setAdUnitId(AdManager.bannerAdUnitId);
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adView);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        float adWidthPixels = activity.adContainer.getWidth();
        // A container that has not been laid out yet reports width 0, so the full display width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = metrics.widthPixels;
        }
        // The size call takes dp, so pixels are divided by density: 1080 px at density 2.75 gives
        // 392.7, which is truncated to 392.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        AdRequest.Builder builder = Helpers.prepareAdRequest(activity.adView, adSize);
        AdRequest adRequest = new AdRequest(builder);
        activity.adView.loadAd(adRequest);
        activity.adView.setAdListener(new MultiImageBannerAdListener(activity));
    }
}

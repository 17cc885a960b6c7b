/*
 * Creates an AdView with the shared banner unit id and makes it the only child of
 * SelectMusicActivity's adContainer. It then loads an anchored adaptive banner sized to that
 * container, with SelectMusicAdListener attached.
 */
package app.listener;

import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syrevio.loveeffect.videomaker.Activity.SelectMusicActivity;

import app.ui.pageflip.AdManager;

import app.util.Helpers;

public class SelectMusicAdLoader implements Runnable {
    private final SelectMusicActivity activity;

    public SelectMusicAdLoader(SelectMusicActivity activity) {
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
        // A width of 0 means the container has not been measured yet, so the display width is the
        // fallback.
        if (adWidthPixels == 0) {
            adWidthPixels = metrics.widthPixels;
        }
        // The adaptive size API takes dp: a 720 px container at density 2.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        AdRequest.Builder builder = Helpers.prepareAdRequest(activity.adView, adSize);
        AdRequest adRequest = new AdRequest(builder);
        activity.adView.loadAd(adRequest);
        activity.adView.setAdListener(new SelectMusicAdListener(activity));
    }
}

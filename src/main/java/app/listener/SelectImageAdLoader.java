package app.listener;

import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syrevio.loveeffect.videomaker.Activity.SelectImageActivity;

import app.ui.pageflip.AdManager;
import app.util.Helpers;

/**
 * Puts a new AdView with AdManager.bannerAdUnitId alone in adContainer and sizes it to the container width.
 */
public class SelectImageAdLoader implements Runnable {
    public final SelectImageActivity activity;

    public SelectImageAdLoader(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adView = new AdView(activity);
        activity.adView.setAdUnitId(AdManager.bannerAdUnitId);
        // Clearing first means repeated runs replace the old view instead of stacking views.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adView);
        DisplayMetrics metrics = Helpers.getDisplayMetrics(activity.getWindowManager().getDefaultDisplay());
        float density = metrics.density;
        // The width is passed in dp, as pixels divided by density. For example, 720 px at density
        // 2.0 gives 360.
        float containerWidth = activity.adContainer.getWidth();
        // Falls back to the screen width while the container is not laid out yet
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) ((containerWidth == 0.0F ? metrics.widthPixels : containerWidth) / density));
        AdRequest.Builder requestBuilder = Helpers.prepareAdRequest(activity.adView, adSize);
        AdRequest adRequest = new AdRequest(requestBuilder);
        activity.adView.loadAd(adRequest);
        activity.adView.setAdListener(new SelectImageAdListener(activity));
    }
}

/*
 * Creates a new AdView for ImageEditActivity and makes it the only child of adContainer. It then
 * requests an anchored adaptive banner as wide as that container, loads it, and attaches
 * ImageEditAdListener to handle the result.
 */
package app.listener;

import android.util.DisplayMetrics;

import app.ui.pageflip.AdManager;
import app.util.Helpers;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;

public class ImageEditAdLoader implements Runnable {
    public final ImageEditActivity activity;

    public ImageEditAdLoader(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageEditActivity activity1 = activity;
        activity1.adView = new AdView(activity1);
        activity1.adView.setAdUnitId(AdManager.bannerAdUnitId);
        // Removing the existing children first means a repeated run leaves one banner in the
        // container, not several stacked ones.
        activity1.adContainer.removeAllViews();
        activity1.adContainer.addView(activity1.adView);
        // Adaptive banner sized to the container width, or the screen width before layout
        DisplayMetrics metrics = Helpers.getDisplayMetrics(activity1.getWindowManager().getDefaultDisplay());
        float density = metrics.density;
        float containerWidth = activity1.adContainer.getWidth();
        // The pixel width is divided by density and truncated to whole dp; e.g. a container 1000
        // px wide at density 2.5 gives 400 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity1, (int) ((containerWidth == 0.0F ? metrics.widthPixels : containerWidth) / density));
        AdRequest.Builder builder = Helpers.prepareAdRequest(activity1.adView, adSize);
        AdRequest adRequest = new AdRequest(builder);
        activity1.adView.loadAd(adRequest);
        // The listener is attached after loadAd is called, and it changes views of the same
        // activity that holds this AdView.
        activity1.adView.setAdListener(new ImageEditAdListener(activity1));
    }
}

/*
 * Creates a new AdView for VideoEditActivity and makes it the only child of adContainer. It
 * requests an anchored adaptive banner as wide as the container and registers VideoEditAdCallback
 * to handle the result.
 */
package app.listener;

import android.util.DisplayMetrics;

import app.ui.pageflip.AdManager;
import app.util.Helpers;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

public class VideoEditAdLoader implements Runnable {
    public final VideoEditActivity activity;

    public VideoEditAdLoader(VideoEditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        VideoEditActivity activity1 = activity;
        activity1.adView = new AdView(activity1);
        activity1.adView.setAdUnitId(AdManager.bannerAdUnitId);
        // Removing the existing children first means each run leaves one banner in the container.
        activity1.adContainer.removeAllViews();
        activity1.adContainer.addView(activity1.adView);
        // Adaptive banner sized to the container width, or the screen width before layout
        DisplayMetrics metrics = Helpers.getDisplayMetrics(activity1.getWindowManager().getDefaultDisplay());
        float density = metrics.density;
        float containerWidth = activity1.adContainer.getWidth();
        // Pixels are divided by density and truncated to whole dp; e.g. before layout the width is
        // 0, so a screen 1080 px wide at density 2.75 gives 392 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity1, (int) ((containerWidth == 0.0F ? metrics.widthPixels : containerWidth) / density));
        AdRequest.Builder builder = Helpers.prepareAdRequest(activity1.adView, adSize);
        AdRequest adRequest = new AdRequest(builder);
        activity1.adView.loadAd(adRequest);
        activity1.adView.setAdListener(new VideoEditAdCallback(activity1));
    }
}

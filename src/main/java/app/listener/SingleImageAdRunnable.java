/*
 * Creates and loads an adaptive banner for SingleImageEditVideoActivity. A new AdView replaces
 * whatever adViewContainer held, its size comes from the container width in dp, and a
 * SingleImageAdListener is attached after loadAd() is called.
 */
package app.listener;

import android.util.DisplayMetrics;

import app.ui.pageflip.AdManager;
import app.util.Helpers;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.StickerView.StickerView;

public class SingleImageAdRunnable implements Runnable {
    public final SingleImageEditVideoActivity activity;


    public SingleImageAdRunnable(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        StickerView stickerView = SingleImageEditVideoActivity.stickerView;
        activity.adView = new AdView(activity);
        activity.adView.setAdUnitId(AdManager.bannerAdUnitId);
        // Clearing first keeps only the new banner in the container.
        activity.adViewContainer.removeAllViews();
        activity.adViewContainer.addView(activity.adView);

        // Banner width in dp: the container width, or the screen width before layout
        DisplayMetrics metrics = Helpers.getDisplayMetrics(activity.getWindowManager().getDefaultDisplay());
        float density = metrics.density;
        float containerWidth = activity.adViewContainer.getWidth();
        // E.g. a container 1080 px wide at density 2.75 gives 392 dp; a width of 0 means layout
        // has not happened yet, so the screen width in pixels is used instead.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                (int) ((containerWidth == 0.0F ? metrics.widthPixels : containerWidth) / density));

        AdRequest.Builder adRequestBuilder =
                Helpers.prepareAdRequest(activity.adView, adSize);

        AdRequest adRequest = new AdRequest(adRequestBuilder);
        activity.adView.loadAd(adRequest);


        activity.adView.setAdListener(new SingleImageAdListener(activity));
    }
}

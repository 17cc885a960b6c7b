package app.listener;

import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syrevio.loveeffect.videomaker.Activity.ActVideoGallary;

import app.ui.pageflip.AdManager;
import app.util.Helpers;

/**
 * Puts a new AdView with AdManager.bannerAdUnitId alone in adContainer and sizes it to the container width.
 */
public class GalleryAdLoader implements Runnable {
    public final ActVideoGallary gallery;

    public GalleryAdLoader(ActVideoGallary gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        gallery.adView = new AdView(gallery);
        gallery.adView.setAdUnitId(AdManager.bannerAdUnitId);
        // Clearing first means repeated runs replace the old view instead of stacking views.
        gallery.adContainer.removeAllViews();
        gallery.adContainer.addView(gallery.adView);
        DisplayMetrics metrics = Helpers.getDisplayMetrics(gallery.getWindowManager().getDefaultDisplay());
        float density = metrics.density;
        // The width is passed in dp, as pixels divided by density. For example, 1080 px at density
        // 3.0 gives 360.
        float containerWidth = gallery.adContainer.getWidth();
        // Falls back to the screen width while the container is not laid out yet
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(gallery, (int) ((containerWidth == 0.0F ? metrics.widthPixels : containerWidth) / density));
        AdRequest.Builder requestBuilder = Helpers.prepareAdRequest(gallery.adView, adSize);
        AdRequest adRequest = new AdRequest(requestBuilder);
        gallery.adView.loadAd(adRequest);
        gallery.adView.setAdListener(new GalleryAdListener(gallery));
    }
}

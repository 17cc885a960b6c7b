package app.listener;

import android.util.DisplayMetrics;

import com.syrevio.loveeffect.videomaker.Activity.ActVideoGallary;

import app.ui.pageflip.AdManager;
import f.e.b.b.a.f_2;
import f.e.b.b.a.g_2;
import f.e.b.b.a.i_2;
import app.util.Helpers;

/**
 * Puts a new i_2 with AdManager.bannerAdUnitId alone in adContainer and sizes it to the container width.
 */
public class GalleryAdLoader implements Runnable {
    public final ActVideoGallary gallery;

    public GalleryAdLoader(ActVideoGallary gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        gallery.adView = new i_2(gallery);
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
        g_2 adSize = g_2.a(gallery, (int) ((containerWidth == 0.0F ? metrics.widthPixels : containerWidth) / density));
        f_2.a requestBuilder = Helpers.prepareAdRequest(gallery.adView, adSize);
        f_2 adRequest = new f_2(requestBuilder);
        gallery.adView.b(adRequest);
        gallery.adView.setAdListener(new GalleryAdListener(gallery));
    }
}

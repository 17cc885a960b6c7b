package app.listener;

import android.util.DisplayMetrics;

import com.syrevio.loveeffect.videomaker.Activity.SelectImageActivity;

import app.ui.pageflip.AdManager;
import f.e.b.b.a.f_2;
import f.e.b.b.a.g_2;
import f.e.b.b.a.i_2;
import app.util.Helpers;

/**
 * Puts a new i_2 with AdManager.bannerAdUnitId alone in adContainer and sizes it to the container width.
 */
public class SelectImageAdLoader implements Runnable {
    public final SelectImageActivity activity;

    public SelectImageAdLoader(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adView = new i_2(activity);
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
        g_2 adSize = g_2.a(activity, (int) ((containerWidth == 0.0F ? metrics.widthPixels : containerWidth) / density));
        f_2.a requestBuilder = Helpers.prepareAdRequest(activity.adView, adSize);
        f_2 adRequest = new f_2(requestBuilder);
        activity.adView.b(adRequest);
        activity.adView.setAdListener(new SelectImageAdListener(activity));
    }
}

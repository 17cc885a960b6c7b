package app.listener;

import com.syrevio.loveeffect.videomaker.Activity.HomeActivity;

import app.ui.pageflip.AdManager;

import app.util.Helpers;

/**
 * Adds a banner to the home screen. It passes the static g_2.m rather than a size computed from
 * the container width.
 */
public class HomeAdLoader implements Runnable {
    private final HomeActivity activity;

    public HomeAdLoader(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adView = new f.e.b.b.a.i_2(activity);
        activity.adView.setAdUnitId(AdManager.bannerAdUnitId);
        // Clearing first keeps a single banner when this runs again.
        activity.adViewContainer.removeAllViews();
        activity.adViewContainer.addView(activity.adView);
        f.e.b.b.a.f_2.a builder = Helpers.prepareAdRequest(activity.adView, f.e.b.b.a.g_2.m);
        f.e.b.b.a.f_2 adRequest = new f.e.b.b.a.f_2(builder);
        activity.adView.b(adRequest);
        activity.adView.setAdListener(new HomeAdListener(activity));
    }
}

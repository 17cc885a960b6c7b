package app.listener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syrevio.loveeffect.videomaker.Activity.HomeActivity;

import app.ui.pageflip.AdManager;

import app.util.Helpers;

/**
 * Adds a banner to the home screen. It passes the static AdSize.BANNER rather than a size computed
 * from the container width.
 */
public class HomeAdLoader implements Runnable {
    private final HomeActivity activity;

    public HomeAdLoader(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adView = new AdView(activity);
        activity.adView.setAdUnitId(AdManager.bannerAdUnitId);
        // Clearing first keeps a single banner when this runs again.
        activity.adViewContainer.removeAllViews();
        activity.adViewContainer.addView(activity.adView);
        AdRequest.Builder builder = Helpers.prepareAdRequest(activity.adView, AdSize.BANNER);
        AdRequest adRequest = new AdRequest(builder);
        activity.adView.loadAd(adRequest);
        activity.adView.setAdListener(new HomeAdListener(activity));
    }
}

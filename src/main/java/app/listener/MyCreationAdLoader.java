/*
 * Builds and loads an adaptive banner for MyCreationActivity: it creates a fresh AdView, makes it
 * the only child of adViewContainer, sizes it to the container's width in dp, requests an ad and
 * attaches MyCreationAdListener to handle the result.
 */
package app.listener;

import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syrevio.loveeffect.videomaker.Activity.MyCreationActivity;

import app.ui.pageflip.AdManager;

public class MyCreationAdLoader implements Runnable {

    public final MyCreationActivity activity;

    public MyCreationAdLoader(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adView = new AdView(activity);
        activity.adView.setAdUnitId(AdManager.bannerAdUnitId);
        // Clearing the container first means running this again leaves one banner rather than a
        // stack of them.
        activity.adViewContainer.removeAllViews();
        activity.adViewContainer.addView(activity.adView);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float scaleFactor = metrics.density;
        float widthPixels = activity.adViewContainer.getWidth();

        if (widthPixels == 0.0F) // container not measured yet, use the screen width
        {
            widthPixels = metrics.widthPixels;
        }
        // e.g. a 1080-pixel width at density 2.75 gives 392.7, which the cast truncates to 392 dp.
        int w = (int) (widthPixels / scaleFactor);  // convert pixels to dp
        // The anchored adaptive size expects a width in dp, which is why the pixel width is
        // divided by density above.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, w);
        activity.adView.setAdSize(adSize);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest;
        adRequest = new AdRequest(builder);
        activity.adView.loadAd(adRequest);

        activity.adView.setAdListener(new MyCreationAdListener(activity));
    }
}

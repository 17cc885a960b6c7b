/*
 * Banner ad callbacks for ImageEditActivity: a failed load swaps the banner area for the
 * activity's custom layout, filled with a promo through AdManager, and a successful load hides the
 * txt_ad view.
 */
package app.listener;

import android.view.View;

import app.ui.pageflip.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;
import com.syrevio.loveeffect.videomaker.R;

public class ImageEditAdListener extends AdListener {
    public final ImageEditActivity activity;

    public ImageEditAdListener(ImageEditActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdFailure) {
        // The failure path uses the activity's view fields directly, so those views must already
        // be set when the ad's load result arrives.
        activity.adBannerLayout.setVisibility(View.GONE);
        activity.customAdLayout.setVisibility(View.VISIBLE);
        AdManager.showPromo(activity, activity.bannerAdLayout);
    }

    @Override
    public void onAdLoaded() {
        activity.findViewById(R.id.txt_ad).setVisibility(View.GONE);
    }
}

/*
 * Handles banner load results on the single-image editor: on failure it hides adBannerLayout,
 * shows adCustomLayout and lets AdManager put a promo into bannerAdLayout, and on success it hides
 * the ad label.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.AdManager;

public class SingleImageAdListener extends AdListener {
    public final SingleImageEditVideoActivity activity;

    public SingleImageAdListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.adBannerLayout.setVisibility(View.GONE);
        activity.adCustomLayout.setVisibility(View.VISIBLE);
        AdManager.showPromo(activity,activity.bannerAdLayout);
    }

    @Override
    public void onAdLoaded() {
        activity.findViewById(R.id.txt_ad).setVisibility(View.GONE);
    }
}

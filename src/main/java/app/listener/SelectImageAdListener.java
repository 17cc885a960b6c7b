/*
 * Handles banner load results on the select-image screen: on failure it swaps the banner area for
 * the custom layout and lets AdManager fill the main banner layout with a promo, and on success it
 * hides the ad label.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.SelectImageActivity;
import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.AdManager;

public class SelectImageAdListener extends AdListener {
    public final SelectImageActivity activity;

    public SelectImageAdListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.bannerAdLayout.setVisibility(View.GONE);
        activity.customAdLayout.setVisibility(View.VISIBLE);

        AdManager.showPromo(activity,activity.mainBannerAdLayout);
    }

    @Override
    public void onAdLoaded() {
        activity.findViewById(R.id.txt_ad).setVisibility(View.GONE);
    }
}

/*
 * Reacts to the banner's load result on MultiImageEditVideoActivity. A loaded ad removes the
 * placeholder text. A failed load swaps the banner layout for the custom layout and fills the
 * banner area with a promo through AdManager. The listener reads the activity's layout fields
 * directly, so those views must exist before any callback runs.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.AdManager;

public class MultiImageBannerAdListener extends AdListener {
    private final MultiImageEditVideoActivity activity;

    public MultiImageBannerAdListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the txt_ad placeholder text.
     */
    @Override
    public void onAdLoaded() {
        // The lookup happens when the callback runs, so txt_ad must be in the activity's current
        // layout by then.
        activity.findViewById(R.id.txt_ad).setVisibility(View.GONE);
    }

    /**
     * Hides the banner layout, shows the custom layout, and passes mainBannerAdLayout to
     * AdManager.showPromo.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.bannerAdLayout.setVisibility(View.GONE);
        activity.customAdLayout.setVisibility(View.VISIBLE);
        AdManager.showPromo(activity, activity.mainBannerAdLayout);

    }
}

/*
 * Banner ad callbacks for SelectMusicActivity. When loading fails, the banner layout is hidden and
 * customAdLayout is shown with a promo placed in mainBannerAdLayout; when an ad loads, the txt_ad
 * view is hidden.
 */
package app.listener;

import android.view.View;

import app.ui.pageflip.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.SelectMusicActivity;
import com.syrevio.loveeffect.videomaker.R;

public class SelectMusicAdListener extends AdListener {
    public final SelectMusicActivity activity;

    public SelectMusicAdListener(SelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.bannerAdLayout.setVisibility(View.GONE);
        activity.customAdLayout.setVisibility(View.VISIBLE);
        AdManager.showPromo(activity, activity.mainBannerAdLayout);
    }

    @Override
    public void onAdLoaded() {
        // txt_ad is looked up on each load, so it must exist in the activity's current layout.
        activity.findViewById(R.id.txt_ad).setVisibility(View.GONE);
    }
}

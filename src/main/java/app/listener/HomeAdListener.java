/*
 * Reacts to the home banner's load result by hiding views of HomeActivity: a loaded ad hides the
 * txt_ad view, while a failed load hides the whole adBannerLayout instead.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.HomeActivity;
import com.syrevio.loveeffect.videomaker.R;

public class HomeAdListener extends AdListener {
    private final HomeActivity activity;

    public HomeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.findViewById(R.id.txt_ad).setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.adBannerLayout.setVisibility(View.GONE);
    }
}

/*
 * Handles the banner result for MyCreationActivity: on failure it hides the banner container,
 * shows the custom container and has AdManager fill bannerAdLayout with a promo; on success it
 * only hides the txt_ad label.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.MyCreationActivity;
import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.AdManager;

public class MyCreationAdListener extends AdListener {

    public final MyCreationActivity activity;

    public MyCreationAdListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.adBannerContainer.setVisibility(View.GONE);
        activity.customAdContainer.setVisibility(View.VISIBLE);
        AdManager.showPromo(activity, activity.bannerAdLayout);
    }

    @Override
    public void onAdLoaded() {
        // The placeholder label is hidden only once a real ad has loaded.
        activity.findViewById(R.id.txt_ad).setVisibility(View.GONE);
    }
}

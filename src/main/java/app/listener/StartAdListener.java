/*
 * Banner ad failure handler for StartActivity: a failed load shows the dBannerLayout view and
 * hides templateView. onAdLoaded is not overridden, so a successful load leaves both views as they
 * are.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.StartActivity;
import com.syrevio.loveeffect.videomaker.R;

public class StartAdListener extends AdListener {
    public final StartActivity activity;

    public StartAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.findViewById(R.id.dBannerLayout).setVisibility(View.VISIBLE);
        activity.templateView.setVisibility(View.GONE);
    }
}

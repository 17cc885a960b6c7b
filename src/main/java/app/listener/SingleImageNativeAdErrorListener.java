/*
 * Hides SingleImageEditVideoActivity's native ad template when the ad fails to load, so no empty
 * ad space is left on screen; every other ad event keeps AdListener's default handling.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

public class SingleImageNativeAdErrorListener extends AdListener {
    public final SingleImageEditVideoActivity activity;

    public SingleImageNativeAdErrorListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.nativeAdTemplate.setVisibility(View.GONE);
    }

}

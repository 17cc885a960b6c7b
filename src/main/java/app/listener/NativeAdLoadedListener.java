/*
 * Shows a newly loaded native ad in SingleImageEditVideoActivity's template view. It destroys the
 * ad the activity held, stores the new one, applies a default AdStyles and makes the template
 * visible.
 */
package app.listener;

import android.view.View;

import app.style.AdStyles;

import com.google.android.gms.ads.nativead.NativeAd;
import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final SingleImageEditVideoActivity activity;


    public NativeAdLoadedListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The previous ad gets destroy() before being replaced, so only the newest stays
        // referenced.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        // Stored on the activity so the next load can destroy it.
        activity.nativeAd = nativeAd;

        AdStyles styles = new AdStyles();
        activity.nativeAdTemplate.setStyles(styles);
        activity.nativeAdTemplate.setVisibility(View.VISIBLE);
        activity.nativeAdTemplate.setNativeAd(nativeAd);

    }
}

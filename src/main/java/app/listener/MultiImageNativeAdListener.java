package app.listener;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

import app.style.AdStyles;

public class MultiImageNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageNativeAdListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Any ad the activity already holds gets destroy() before it is replaced, so only the
        // newest ad is kept.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;

        // The template gets its styles and becomes visible before the ad is bound to it.
        AdStyles styles = new AdStyles();
        activity.templateView.setStyles(styles);
        activity.templateView.setVisibility(View.VISIBLE);
        activity.templateView.setNativeAd(activity.nativeAd);
    }
}

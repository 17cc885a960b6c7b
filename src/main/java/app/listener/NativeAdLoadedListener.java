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
    public void onNativeAdLoaded(NativeAd adLoader) {
        // The previous loader gets a() before being replaced, so only the newest stays referenced.
        if (activity.adLoader != null) {
            activity.adLoader.destroy();
        }
        activity.adLoader = adLoader;

        // Styles are applied before the template is shown and given the ad.
        AdStyles styles = new AdStyles();
        activity.nativeAdTemplate.setStyles(styles);
        activity.nativeAdTemplate.setVisibility(View.VISIBLE);
        activity.nativeAdTemplate.setNativeAd(adLoader);

    }
}

package app.listener;

import android.view.View;

import app.style.AdStyles;

import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

import f.e.b.b.a.c0.b_2;

public class NativeAdLoadedListener implements b_2.c_2 {
    public final SingleImageEditVideoActivity activity;


    public NativeAdLoadedListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 adLoader) {
        // The previous loader gets a() before being replaced, so only the newest stays referenced.
        if (activity.adLoader != null) {
            activity.adLoader.a();
        }
        activity.adLoader = adLoader;

        // Styles are applied before the template is shown and given the ad.
        AdStyles styles = new AdStyles();
        activity.nativeAdTemplate.setStyles(styles);
        activity.nativeAdTemplate.setVisibility(View.VISIBLE);
        activity.nativeAdTemplate.setNativeAd(adLoader);

    }
}

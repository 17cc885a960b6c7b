package app.listener;

import android.view.View;

import app.style.AdStyles;
import com.google.android.gms.ads.nativead.NativeAd;
import com.syrevio.loveeffect.videomaker.Activity.StartActivity;
import com.syrevio.loveeffect.videomaker.R;

/**
 * Takes a loaded native ad for the start screen and shows it in the template view in place of the
 * banner layout.
 */
public class StartNativeAdListener implements NativeAd.OnNativeAdLoadedListener
{


    public final StartActivity startActivity;

    public StartNativeAdListener(StartActivity startActivity)
    {
        this.startActivity = startActivity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

        // Calls destroy() on the ad being replaced before its reference is overwritten. Skipped on
        // the first load, when none is held yet.
        if (startActivity.nativeAd != null) {
            startActivity.nativeAd.destroy();
        }

        startActivity.nativeAd = unifiedNativeAd;
        AdStyles styles = new AdStyles();

        styles.background = null;

        // The banner layout is hidden only once a native ad arrives, so it stays visible until
        // then.
        startActivity.findViewById(R.id.dBannerLayout).setVisibility(View.GONE);
        startActivity.templateView.setVisibility(View.VISIBLE);
        startActivity.templateView.setStyles(styles);
        startActivity.templateView.setNativeAd(unifiedNativeAd);

    }

}

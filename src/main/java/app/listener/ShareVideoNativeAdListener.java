/*
 * Shows a newly loaded native ad on the share screen. The activity's nativeAd field holds the
 * current ad, and a new one replaces it only after the old one is destroyed. The my_template view
 * is then made visible, given default AdStyles and handed the ad.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.syrevio.loveeffect.videomaker.Activity.ShareVideoActivity;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.nativetempltegoogle.TemplateView;

import app.style.AdStyles;

public class ShareVideoNativeAdListener implements NativeAd.OnNativeAdLoadedListener
{


    public final ShareVideoActivity shareActivity;

    public ShareVideoNativeAdListener(ShareVideoActivity shareActivity)
    {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd unifiedNativeAd)
    {
        // Calls destroy() on the ad being replaced before its reference is lost. Skipped when none
        // is held yet.
        if (shareActivity.nativeAd != null) {
            shareActivity.nativeAd.destroy();
        }

        shareActivity.nativeAd = unifiedNativeAd;
        AdStyles styles = new AdStyles();
        // The template view is looked up on each load rather than kept in a field.
        TemplateView templateView = shareActivity.findViewById(R.id.my_template);
        templateView.setVisibility(View.VISIBLE);
        templateView.setStyles(styles);
        templateView.setNativeAd(unifiedNativeAd);

    }

}

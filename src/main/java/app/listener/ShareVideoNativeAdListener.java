package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ShareVideoActivity;
import com.syrevio.loveeffect.videomaker.R;
import com.syrevio.loveeffect.videomaker.nativetempltegoogle.TemplateView;

import app.style.AdStyles;
import f.e.b.b.a.c0.b_2;

public class ShareVideoNativeAdListener implements b_2.c_2
{


    public final ShareVideoActivity shareActivity;

    public ShareVideoNativeAdListener(ShareVideoActivity shareActivity)
    {
        this.shareActivity = shareActivity;
    }

    @Override
    public void a(b_2 unifiedNativeAd)
    {
        // Calls a() on the ad being replaced before its reference is lost. Skipped when none is
        // held yet.
        if (shareActivity.adController != null) {
            shareActivity.adController.a();
        }

        shareActivity.adController = unifiedNativeAd;
        AdStyles styles = new AdStyles();
        // The template is looked up by id on every load and is made visible only once an ad
        // arrives, using default styles.
        TemplateView templateView = shareActivity.findViewById(R.id.my_template);
        templateView.setVisibility(View.VISIBLE);
        templateView.setStyles(styles);
        templateView.setNativeAd(unifiedNativeAd);

    }

}

/*
 * Swaps in a fallback when the share screen's ad fails to load: the main ad layout is hidden, the
 * custom layout is shown, and AdManager puts a promo into nativeAdLayout. Other AdListener events
 * keep the base behavior.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.ShareVideoActivity;

import app.ui.pageflip.AdManager;

public class ShareVideoAdListener extends AdListener
{


    public final ShareVideoActivity shareActivity;

    public ShareVideoAdListener(ShareVideoActivity shareActivity)
    {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {

        shareActivity.mainAdLayout.setVisibility(View.GONE);
        shareActivity.customAdLayout.setVisibility(View.VISIBLE);
        AdManager.showPromo(shareActivity, shareActivity.nativeAdLayout);
    }

}

package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ShareVideoActivity;

import app.ui.pageflip.AdManager;
import f.e.b.b.a.c_2;
import f.e.b.b.a.m;

public class ShareVideoAdListener extends c_2
{


    public final ShareVideoActivity shareActivity;

    public ShareVideoAdListener(ShareVideoActivity shareActivity)
    {
        this.shareActivity = shareActivity;
    }

    /**
     * On a load error the main ad layout is hidden and the custom layout shows the in-app promo in
     * nativeAdLayout.
     */
    @Override
    public void c(m loadAdError)
    {

        shareActivity.mainAdLayout.setVisibility(View.GONE);
        shareActivity.customAdLayout.setVisibility(View.VISIBLE);
        AdManager.showPromo(shareActivity, shareActivity.nativeAdLayout);
    }

}

package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.AdManager;
import f.e.b.b.a.c_2;
import f.e.b.b.a.m;

public class SingleImageAdListener extends c_2 {
    public final SingleImageEditVideoActivity activity;

    public SingleImageAdListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Swaps the banner layout for the custom layout and shows AdManager's promo in bannerAdLayout.
     */
    @Override
    public void c(m adError) {
        activity.adBannerLayout.setVisibility(View.GONE);
        activity.adCustomLayout.setVisibility(View.VISIBLE);
        AdManager.showPromo(activity,activity.bannerAdLayout);
    }

    /**
     * Hides the txt_ad view, looked up by id on every call.
     */
    @Override
    public void e() {
        activity.findViewById(R.id.txt_ad).setVisibility(View.GONE);
    }
}

package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.AdManager;

public class MultiImageAdListener2 extends f.e.b.b.a.c_2 {
    private final MultiImageEditVideoActivity activity;

    public MultiImageAdListener2(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the txt_ad placeholder text.
     */
    @Override
    public void e() {
        activity.findViewById(R.id.txt_ad).setVisibility(View.GONE);
    }

    /**
     * Hides the banner layout, shows the custom layout, and passes mainBannerAdLayout to
     * AdManager.showPromo.
     */
    @Override
    public void c(f.e.b.b.a.m loadAdError) {
        activity.bannerAdLayout.setVisibility(View.GONE);
        activity.customAdLayout.setVisibility(View.VISIBLE);
        AdManager.showPromo(activity, activity.mainBannerAdLayout);

    }
}

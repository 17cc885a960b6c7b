package app.listener;

import android.view.View;

import app.ui.pageflip.AdManager;
import com.syrevio.loveeffect.videomaker.Activity.SelectMusicActivity;
import com.syrevio.loveeffect.videomaker.R;

/**
 * Swaps bannerAdLayout for customAdLayout with a promo in c, and hides txt_ad in e.
 */
public class SelectMusicAdListener extends f.e.b.b.a.c_2 {
    public final SelectMusicActivity activity;

    public SelectMusicAdListener(SelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(f.e.b.b.a.m loadAdError) {
        activity.bannerAdLayout.setVisibility(View.GONE);
        activity.customAdLayout.setVisibility(View.VISIBLE);
        // The promo goes into mainBannerAdLayout, not into the layout that was just hidden.
        AdManager.showPromo(activity, activity.mainBannerAdLayout);
    }

    @Override
    public void e() {
        activity.findViewById(R.id.txt_ad).setVisibility(View.GONE);
    }
}

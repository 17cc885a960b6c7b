package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SelectImageActivity;
import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.AdManager;
import f.e.b.b.a.c_2;
import f.e.b.b.a.m;

public class SelectImageAdListener extends c_2 {
    public final SelectImageActivity activity;

    public SelectImageAdListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(m adError) {
        // Swaps the banner layout for the custom layout and shows AdManager's promo in
        // mainBannerAdLayout.
        activity.bannerAdLayout.setVisibility(View.GONE);
        activity.customAdLayout.setVisibility(View.VISIBLE);

        AdManager.showPromo(activity,activity.mainBannerAdLayout);
    }

    @Override
    public void e() {
        // Hides the txt_ad view, looked up by id on every call.
        activity.findViewById(R.id.txt_ad).setVisibility(View.GONE);
    }
}

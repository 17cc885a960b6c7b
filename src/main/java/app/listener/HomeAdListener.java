package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.HomeActivity;
import com.syrevio.loveeffect.videomaker.R;

public class HomeAdListener extends f.e.b.b.a.c_2 {
    private final HomeActivity activity;

    public HomeAdListener(HomeActivity activity) {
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
     * Hides the whole banner layout; unlike the multi-image screen, no other layout is shown.
     */
    @Override
    public void c(f.e.b.b.a.m loadAdError) {
        activity.adBannerLayout.setVisibility(View.GONE);
    }
}

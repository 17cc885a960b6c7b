package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.StartActivity;
import com.syrevio.loveeffect.videomaker.R;

public class StartAdListener extends f.e.b.b.a.c_2 {
    public final StartActivity activity;

    public StartAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(f.e.b.b.a.m loadAdError) {
        // Shows dBannerLayout and hides templateView.
        activity.findViewById(R.id.dBannerLayout).setVisibility(View.VISIBLE);
        activity.templateView.setVisibility(View.GONE);
    }
}

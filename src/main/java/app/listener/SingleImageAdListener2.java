package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

public class SingleImageAdListener2 extends f.e.b.b.a.c_2 {
    public final SingleImageEditVideoActivity activity;

    public SingleImageAdListener2(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void c(f.e.b.b.a.m adError) {
        // When the ad fails, the native template is hidden so no empty box stays on screen.
        activity.nativeAdTemplate.setVisibility(View.GONE);
    }

}

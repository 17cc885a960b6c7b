package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

public class MultiImageAdListener extends f.e.b.b.a.c_2 {
    public final MultiImageEditVideoActivity activity;

    public MultiImageAdListener(MultiImageEditVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void c(f.e.b.b.a.m loadAdError) {
        // Hides the dialog's ad template view whenever this callback fires.
        activity.templateView.setVisibility(View.GONE);
    }
}

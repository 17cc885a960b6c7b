/*
 * Ad listener for the save dialog's native ad. When loading fails it hides the activity's
 * templateView, so no ad area is left visible in the dialog.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

public class MultiImageAdListener extends AdListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageAdListener(MultiImageEditVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.templateView.setVisibility(View.GONE);
    }
}

/*
 * Click handler that opens the transition panel of MultiImageEditVideoActivity by passing
 * transitionPanel to the activity's showPanel method.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

public class MultiImageEditOptionListener implements View.OnClickListener {
    private final MultiImageEditVideoActivity activity;

    public MultiImageEditOptionListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPanel(activity.transitionPanel);
    }
}

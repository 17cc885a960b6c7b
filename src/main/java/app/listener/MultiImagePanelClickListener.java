/*
 * Click handler that asks MultiImageEditVideoActivity to show its framePanel through showPanel,
 * ignoring the clicked view and changing no other state.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

public class MultiImagePanelClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImagePanelClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showPanel(activity.framePanel);
    }
}

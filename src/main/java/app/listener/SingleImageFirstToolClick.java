/*
 * Click handler for the single-image editor's first tool. It passes framePanel to the activity's
 * static showPanel, so that method decides how the panels change.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

public class SingleImageFirstToolClick implements View.OnClickListener {
    public final SingleImageEditVideoActivity activity;

    public SingleImageFirstToolClick(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SingleImageEditVideoActivity.showPanel(activity, activity.framePanel);
    }
}

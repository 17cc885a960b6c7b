/*
 * Click handler for the single-image editor's third tool. It passes effectPanel to the activity's
 * static showPanel, so that method decides how the panels change.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

public class SingleImageThirdToolClick implements View.OnClickListener {
    public final SingleImageEditVideoActivity activity;

    public SingleImageThirdToolClick(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SingleImageEditVideoActivity.showPanel(activity, activity.effectPanel);
    }
}

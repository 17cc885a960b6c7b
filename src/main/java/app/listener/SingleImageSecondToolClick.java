/*
 * Click handler for the single-image editor's second tool. It passes stickerPanel to the
 * activity's static showPanel, so that method decides how the panels change.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

public class SingleImageSecondToolClick implements View.OnClickListener {
    public final SingleImageEditVideoActivity activity;

    public SingleImageSecondToolClick(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SingleImageEditVideoActivity.showPanel(activity, activity.stickerPanel);
    }
}

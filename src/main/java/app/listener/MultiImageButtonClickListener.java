/*
 * Click handler that asks MultiImageEditVideoActivity to show its stickerPanel through showPanel;
 * the clicked view is ignored and nothing else changes.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

public class MultiImageButtonClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageButtonClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showPanel(activity.stickerPanel);
    }
}

/*
 * Opens text editing from MultiImageEditVideoActivity. It hides the four editing panels, brings up
 * stickerPanel, sets frameSet's imageCount to 1, and launches TextEditActivity through
 * ActivityLauncher with frameSet passed along.
 */
package app.listener;

import android.view.View;

import app.ui.pageflip.ActivityLauncher;
import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.Activity.TextEditActivity;

public class MultiImageTextClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageTextClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.effectPanel.setVisibility(View.INVISIBLE);
        activity.transitionPanel.setVisibility(View.INVISIBLE);
        activity.framePanel.setVisibility(View.INVISIBLE);
        activity.stickerPanel.setVisibility(View.INVISIBLE);
        activity.showPanel(activity.stickerPanel);
        // imageCount is set before the launch, so the frameSet handed to TextEditActivity carries
        // the value 1.
        activity.frameSet.imageCount = 1;
        ActivityLauncher.launch(
                activity,
                TextEditActivity.class,
                true,
                activity.frameSet,
                false
        );
    }
}

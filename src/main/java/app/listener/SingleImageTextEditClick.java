/*
 * Click handler that takes the single-image editor into text editing. It sets all three tool
 * panels invisible and opens TextEditActivity, passing the editor's fileHelper with imageCount
 * reset to 0.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.Activity.TextEditActivity;

import app.ui.pageflip.ActivityLauncher;

public class SingleImageTextEditClick implements View.OnClickListener {
    public final SingleImageEditVideoActivity activity;

    public SingleImageTextEditClick(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.effectPanel.setVisibility(View.INVISIBLE);
        activity.framePanel.setVisibility(View.INVISIBLE);
        activity.stickerPanel.setVisibility(View.INVISIBLE);
        // showPanel runs after the three panels are made invisible, so whatever it does to
        // stickerPanel is the state the editor is left in.
        SingleImageEditVideoActivity.showPanel(activity, activity.stickerPanel);
        // imageCount is written on the activity's own fileHelper object, so the 0 remains on the
        // editor after the launch.
        activity.fileHelper.imageCount = 0;
        ActivityLauncher.launch(
                activity,
                TextEditActivity.class,
                true,
                activity.fileHelper,
                false);
    }
}

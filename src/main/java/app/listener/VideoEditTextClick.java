/*
 * Click handler in the video editor that hides its effect, sticker and frame panels and opens
 * TextEditActivity with the editor's intentData.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.TextEditActivity;
import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

import app.ui.pageflip.ActivityLauncher;

public class VideoEditTextClick implements android.view.View.OnClickListener {
    public final VideoEditActivity activity;

    public VideoEditTextClick(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dEffectLiner.setVisibility(View.INVISIBLE);
        activity.dStickerLiner.setVisibility(View.INVISIBLE);
        activity.dFrameLiner.setVisibility(View.INVISIBLE);
        // imageCount 2 is written into the activity's own intentData, so the value stays set on
        // the editor after the launch. The single-image editor sends 0 the same way.
        activity.intentData.imageCount = 2;
        ActivityLauncher.launch(
                activity,
                TextEditActivity.class,
                true,
                activity.intentData,
                false);
    }
}

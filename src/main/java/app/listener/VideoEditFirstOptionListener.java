/*
 * Option handler whose click passes dFrameLiner to VideoEditActivity.showOnlyLayout, so that
 * layout becomes the one shown.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

public class VideoEditFirstOptionListener implements View.OnClickListener {
    private final VideoEditActivity activity;

    public VideoEditFirstOptionListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
         VideoEditActivity.showOnlyLayout(activity, activity.dFrameLiner);
    }
}

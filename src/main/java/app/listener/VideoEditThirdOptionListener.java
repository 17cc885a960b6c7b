/*
 * Option handler whose click passes dEffectLiner to VideoEditActivity.showOnlyLayout, so that
 * layout becomes the one shown.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

public class VideoEditThirdOptionListener implements View.OnClickListener {
    private final VideoEditActivity activity;

    public VideoEditThirdOptionListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
         VideoEditActivity.showOnlyLayout(activity, activity.dEffectLiner);
    }
}

/*
 * Option handler whose click passes dStickerLiner to VideoEditActivity.showOnlyLayout, so that
 * layout becomes the one shown.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

public class VideoEditSecondOptionListener implements View.OnClickListener {
    private final VideoEditActivity activity;

    public VideoEditSecondOptionListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
         VideoEditActivity.showOnlyLayout(activity, activity.dStickerLiner);
    }
}

/*
 * Click handler that forwards each click to VideoEditActivity.togglePlayback, ignoring which view
 * was clicked.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

public class VideoEditFinishListener implements View.OnClickListener {
    private final VideoEditActivity activity;

    public VideoEditFinishListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.togglePlayback();
    }
}

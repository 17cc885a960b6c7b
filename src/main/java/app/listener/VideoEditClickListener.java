/*
 * Click handler that makes VideoEditActivity toggle playback through togglePlayback; it ignores
 * which view was clicked and keeps no state of its own.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

public class VideoEditClickListener implements View.OnClickListener {
    public final VideoEditActivity activity;

    public VideoEditClickListener(VideoEditActivity videoEditActivity) {
        this.activity = videoEditActivity;
    }

    public void onClick(View view) {
        activity.togglePlayback();
    }
}

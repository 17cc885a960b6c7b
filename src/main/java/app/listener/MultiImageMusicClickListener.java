/*
 * Opens music selection for MultiImageEditVideoActivity, but only once image processing has
 * finished, which is shown by progressPanel being GONE. It first stops the preview and resets it
 * to the start. It then launches SelectMusicActivity through the activity's result launcher,
 * passing the activity's frameSet.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.ui.pageflip.FileUtils;
import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.Activity.SelectMusicActivity;

public class MultiImageMusicClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageMusicClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.progressPanel.getVisibility() == View.GONE) {
            // All four panels are hidden before transitionPanel is shown through showPanel.
            activity.effectPanel.setVisibility(View.INVISIBLE);
            activity.transitionPanel.setVisibility(View.INVISIBLE);
            activity.framePanel.setVisibility(View.INVISIBLE);
            activity.stickerPanel.setVisibility(View.INVISIBLE);
            activity.showPanel(activity.transitionPanel);
            activity.image_position = 0;
            activity.tvCurrentTime.setText(FileUtils.formatTime(0));
            // Removing the pending playbackRunnable from the shared static handler stops further
            // playback ticks, and the position, time label and seek bar are reset to zero along
            // with it.
            MultiImageEditVideoActivity.playbackHandler.removeCallbacks(activity.playbackRunnable);
            activity.btnPlayPause.setVisibility(View.VISIBLE);
            activity.isPlaying = false;
            activity.videoSeekBar.setProgress(0);
            activity.pauseMusic();
            activity.loadBackgroundMusic();
            activity.frameSet.selected = false;
            // The count is the image total divided by fps, plus one; e.g. 50 images at fps 10 give
            // 6.
            activity.frameSet.imageCount = (activity.arrayListOfImages.size() / activity.fps) + 1;
            Intent intent = new Intent(activity, SelectMusicActivity.class);
            intent.putExtra("mIntentData", activity.frameSet);
            activity.activityResultLauncher.launch(intent, null);
        } else {
            Toast.makeText(activity, "Wait until Image Processing is Complete", Toast.LENGTH_LONG).show();
        }
    }
}

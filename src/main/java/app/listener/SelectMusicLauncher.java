/*
 * Click handler on the single-image editor that stops the preview and opens the music picker: it
 * hides the tool panels, pauses and re-creates playback, marks fileHelper as selected and sends it
 * under "mIntentData" for a result.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SelectMusicActivity;
import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

public class SelectMusicLauncher implements View.OnClickListener {
    public final SingleImageEditVideoActivity activity;

    public SelectMusicLauncher(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All three panels are made invisible before showPanel is called for the effect panel, so
        // no other tool panel stays visible.
        activity.effectPanel.setVisibility(View.INVISIBLE);
        activity.framePanel.setVisibility(View.INVISIBLE);
        activity.stickerPanel.setVisibility(View.INVISIBLE);
        SingleImageEditVideoActivity.showPanel(activity, activity.effectPanel);
        activity.playPauseButton.setVisibility(View.VISIBLE);
        // The slideshow flag is cleared and music paused before initMediaPlayer runs, so nothing
        // is playing while the picker is open.
        activity.isSlideshowRunning = false;
        activity.pauseMusic();
        activity.initMediaPlayer();
        activity.fileHelper.selected = true;
        Intent intent = new Intent(activity, SelectMusicActivity.class);
        intent.putExtra("mIntentData", activity.fileHelper);
        activity.resultLauncher.launch(intent, null);
    }
}

/*
 * Shows the progress panel on the multi-image editor and then starts its video preparation; it
 * holds no state beyond the activity reference.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

public class MultiImageShowRunnable implements Runnable {
    public final MultiImageEditVideoActivity activity;

    public MultiImageShowRunnable(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The progress panel is shown before prepareVideo starts.
        activity.progressPanel.setVisibility(View.VISIBLE);
        activity.prepareVideo();
    }
}

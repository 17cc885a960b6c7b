/*
 * Runnable that hides the multi-image editor's progress panel when run. Because it touches a view,
 * it has to run on the UI thread.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

public class HideOverlayRunnable implements Runnable {
    public final MultiImageEditVideoActivity activity;

    public HideOverlayRunnable(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressPanel.setVisibility(View.GONE);
    }
}

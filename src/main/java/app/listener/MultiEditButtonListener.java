/*
 * Passes each click straight to togglePlayPause() on the MultiImageEditVideoActivity given at
 * construction; the clicked view is ignored.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

public class MultiEditButtonListener implements View.OnClickListener {

    public final MultiImageEditVideoActivity activity;

    public MultiEditButtonListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePlayPause();
    }
}

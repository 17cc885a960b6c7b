/*
 * Click handler that only calls togglePlayPause() on the given MultiImageEditVideoActivity; it
 * keeps no state of its own.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

public class MultiEditAltButtonListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiEditAltButtonListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePlayPause();
    }
}

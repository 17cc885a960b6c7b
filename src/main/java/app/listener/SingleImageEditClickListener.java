/*
 * Click handler that forwards each click to SingleImageEditVideoActivity.togglePlayPause and keeps
 * no state of its own.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

public class SingleImageEditClickListener implements View.OnClickListener {
    private final SingleImageEditVideoActivity activity;

    public SingleImageEditClickListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.togglePlayPause();
    }
}

/*
 * Click handler that switches ImageEditActivity to its adjustment tab by passing the activity and
 * its adjustmentTab to the static selectTab helper.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;

public class ImageEditShareClickListener implements View.OnClickListener {
    public final ImageEditActivity activity;

    public ImageEditShareClickListener(ImageEditActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view_) {
        ImageEditActivity.selectTab(activity, activity.adjustmentTab);
    }
}

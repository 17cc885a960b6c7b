/*
 * Item click handler for VideoEditActivity's frame list. Position 0 clears the frame by passing
 * null to setFrameImage; any other position sets the bitmap loaded from frameNames at that index.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;

import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.ItemClickListener;
import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

public class VideoEditFilterClickListener implements ItemClickListener.OnItemClickListener {
    public final VideoEditActivity activity;

    public VideoEditFilterClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int i) {
        // The bitmap is loaded even for position 0; if loading or the index lookup throws, the
        // exception is printed and setFrameImage is not called, so the frame stays unchanged.
        try {
            final Bitmap bitmap = ActivityLauncher.loadBitmap(activity, activity.frameNames[i]);
            if (i == 0) {
                VideoEditActivity.setFrameImage(activity, null);
            } else {
                VideoEditActivity.setFrameImage(activity, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Frame picker for the multi-image editor: the clicked position indexes frameAssets, the bitmap is
 * loaded through ActivityLauncher and handed to the activity, with position 0 meaning no frame.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.ItemClickListener;

public class MultiImageBitmapListener implements ItemClickListener.OnItemClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageBitmapListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The bitmap is loaded before the position check, so even position 0 needs a valid
            // frameAssets entry; any failure, such as an out-of-range index, is caught and only
            // printed.
            Bitmap frame = ActivityLauncher.loadBitmap(activity, activity.frameAssets[position]);
            if (position == 0) {
                activity.setFrameImage(null);
            } else {
                activity.setFrameImage(frame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

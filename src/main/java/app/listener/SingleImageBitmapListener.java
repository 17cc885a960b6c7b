/*
 * Frame picker for the single-image editor: the clicked position indexes frameNames, the loaded
 * bitmap goes to the static setFrameBitmap, and position 0 clears the frame by passing null.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.ItemClickListener;

public class SingleImageBitmapListener implements ItemClickListener.OnItemClickListener {
    public final SingleImageEditVideoActivity activity;

    public SingleImageBitmapListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The bitmap is loaded before the position check, so even position 0 needs a valid
            // frameNames entry; any failure, such as an out-of-range index, is caught and only
            // printed.
            Bitmap frame = ActivityLauncher.loadBitmap(activity, activity.frameNames[position]);

            if (position == 0) {
                SingleImageEditVideoActivity.setFrameBitmap(activity, null);
            } else {
                SingleImageEditVideoActivity.setFrameBitmap(activity, frame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

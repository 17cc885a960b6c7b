/*
 * Overlay list callback for SingleImageEditVideoActivity: tapping an item stores its position as
 * the activity's currentIndex and calls startSlideshow with the files held by the LoadFilesTask.
 */
package app.listener;

import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

import app.adapter.OverlayEffectAdapter;

public class SingleImageEditPositionListener implements OverlayEffectAdapter.OnOverlayClickListener {
    private final SingleImageEditVideoActivity.LoadFilesTask holder;

    public SingleImageEditPositionListener(SingleImageEditVideoActivity.LoadFilesTask holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(int position) {
        try {
            // currentIndex is set before startSlideshow runs; any exception is printed and
            // swallowed.
            holder.activity.currentIndex = position;
            SingleImageEditVideoActivity.startSlideshow(holder.activity, holder.files);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Sticker picker for the single-image editor: the clicked position indexes stickerNames, and the
 * loaded bitmap is wrapped in a StickerDrawable and added to the editor's static sticker view.
 */
package app.listener;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

import app.sticker.StickerDrawable;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.ItemClickListener;

public class SingleImageStickerListener implements ItemClickListener.OnItemClickListener {
    public final SingleImageEditVideoActivity activity;

    public SingleImageStickerListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // There is no try block here, so an out-of-range position throws out of the click handler.
        SingleImageEditVideoActivity.stickerView.addSticker(new StickerDrawable(new BitmapDrawable(activity.getResources(),
                ActivityLauncher.loadBitmap(activity, activity.stickerNames[position]))), 1);
    }
}

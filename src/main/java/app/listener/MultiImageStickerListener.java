/*
 * Sticker picker for the multi-image editor: the clicked position indexes stickerAssets, and the
 * loaded bitmap is wrapped in a StickerDrawable and added to the editor's static sticker view.
 */
package app.listener;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

import app.sticker.StickerDrawable;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.ItemClickListener;

public class MultiImageStickerListener implements ItemClickListener.OnItemClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageStickerListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // There is no try block here, so an out-of-range position throws out of the click handler.
        MultiImageEditVideoActivity.stickerView.addSticker(new StickerDrawable(new BitmapDrawable(activity.getResources(),
                ActivityLauncher.loadBitmap(activity, activity.stickerAssets[position]))), 1);
    }
}

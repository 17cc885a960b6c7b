/*
 * Removes the currently selected sticker from the sticker view when tapped; moves and releases are
 * ignored.
 */
package app.sticker;

import android.view.MotionEvent;

import com.syrevio.loveeffect.videomaker.StickerView.StickerView;

public class DeleteAction implements StickerTouchListener  {

    @Override
    public void onSingleTap(StickerView stickerView, MotionEvent motionEvent) {
        // The selection is read once, so the removal and the selection reset refer to the same
        // object. When it is not in the view's list, nothing changes and no redraw happens.
        final StickerBase currentSticker = stickerView.currentSticker;
        if (stickerView.stickers.contains(currentSticker)) {
            stickerView.stickers.remove(currentSticker);
            if (stickerView.currentSticker == currentSticker) {
                stickerView.currentSticker = null;
            }
            stickerView.invalidate();
        }
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {

    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {

    }
}

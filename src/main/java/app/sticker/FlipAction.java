/*
 * Mirrors the selected sticker horizontally on a tap; moves and releases do nothing.
 */
package app.sticker;

import android.view.MotionEvent;

import com.syrevio.loveeffect.videomaker.StickerView.StickerView;

public class FlipAction implements StickerTouchListener  {
    @Override
    public void onSingleTap(StickerView stickerView, MotionEvent motionEvent) {
        StickerBase sticker = stickerView.currentSticker;
        if (sticker != null) {
            // Writes the sticker's local center into the view's shared midPoint, which
            // ScaleRotateAction also reads as its pivot. preScale applies the mirror before the
            // existing transform, so a 200x100 sticker flips about its own x=100.
            sticker.getCenter(stickerView.midPoint);
            sticker.matrix.preScale(-1.0f, 1.0f, stickerView.midPoint.x, stickerView.midPoint.y);
            // Keeps flipX in step with the matrix, so getCornerPoints reports the swapped corners.
            sticker.flipX = !sticker.flipX;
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

/*
 * Callbacks a sticker view delivers to a sticker control: a single tap, a touch move and a touch
 * release.
 */
package app.sticker;

import android.view.MotionEvent;

import com.syrevio.loveeffect.videomaker.StickerView.StickerView;

public interface StickerTouchListener {
    void onSingleTap(StickerView stickerView, MotionEvent motionEvent);
    void onTouchMove(StickerView stickerView,MotionEvent motionEvent);
    void onTouchUp(StickerView stickerView,MotionEvent motionEvent);
}

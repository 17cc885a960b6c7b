/*
 * A drawable sticker that also receives touch callbacks and forwards each one to an optional
 * listener, such as the delete, flip or scale-rotate actions. This lets the same sticker class
 * serve as different controls.
 */
package app.sticker;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.syrevio.loveeffect.videomaker.StickerView.StickerView;

public class TouchableSticker extends StickerDrawable implements StickerTouchListener {
    public int alpha = 0;
    public float lastX;
    public float lastY;
    /**
     * When this is null, all three callbacks are ignored.
     */
    public StickerTouchListener listener;
    public float minScale = 20f;

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
        if (this.listener != null) {
            this.listener.onTouchMove(stickerView, motionEvent);
        }

    }

    @Override
    public void onSingleTap(StickerView stickerView, MotionEvent motionEvent) {
        if (this.listener != null) {
            this.listener.onSingleTap(stickerView, motionEvent);
        }
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
        if (this.listener != null) {
            this.listener.onTouchUp(stickerView, motionEvent);
        }
    }

    /**
     * The drawable goes to the parent, which fixes the bounds from its intrinsic size; alpha is
     * stored as given.
     */
    public TouchableSticker(Drawable drawable, int alpha) {
        super(drawable);
        this.alpha = alpha;
    }
}

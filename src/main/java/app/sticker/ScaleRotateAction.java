/*
 * Scales and rotates the selected sticker as a touch point moves around the view's midPoint. Each
 * move rebuilds the matrix from the one saved at touch down. A tap only checks the type of the
 * view's operation listener, and a release does nothing. The move handler relies on the view's
 * midPoint, downMatrix, oldDistance and oldRotation having been set before the first move.
 */
package app.sticker;

import android.view.MotionEvent;

import com.syrevio.loveeffect.videomaker.StickerView.StickerView;

import app.ui.pageflip.DefaultStickerListener;

import java.util.Objects;

public class ScaleRotateAction implements StickerTouchListener  {
    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
        StickerBase currentSticker = stickerView.currentSticker;
        if (currentSticker != null) {
            float newDistance = stickerView.calculateDistance(stickerView.midPoint.x, stickerView.midPoint.y, motionEvent.getX(), motionEvent.getY());
            float newRotation = stickerView.calculateRotation(stickerView.midPoint.x, stickerView.midPoint.y, motionEvent.getX(), motionEvent.getY());
            // Starting from downMatrix on every move makes each step absolute, so moves do not
            // compound. For example, oldDistance 100 and newDistance 150 give 1.5 times the
            // touch-down size. An oldDistance of zero would give an infinite factor.
            stickerView.moveMatrix.set(stickerView.downMatrix);
            stickerView.moveMatrix.postScale(newDistance / stickerView.oldDistance, newDistance / stickerView.oldDistance, stickerView.midPoint.x, stickerView.midPoint.y);
            stickerView.moveMatrix.postRotate((newRotation - stickerView.oldRotation), stickerView.midPoint.x, stickerView.midPoint.y);
            currentSticker.matrix.set(stickerView.moveMatrix);
        }
    }

    @Override
    public void onSingleTap(StickerView stickerView, MotionEvent motionEvent) {
        if (stickerView.getOnStickerOperationListener() != null) {
            StickerView.OnStickerOperationListener listener = stickerView.getOnStickerOperationListener();
            stickerView.getCurrentSticker();
            // only the default listener is expected here
            Objects.requireNonNull((DefaultStickerListener) listener);
        }
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {

    }
}

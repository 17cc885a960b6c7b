/*
 * Defines a sticker as a sized item drawn through its own Matrix, which maps the local box
 * (0,0)-(width,height) into view coordinates. Subclasses supply the size, the drawable and the
 * drawing. getCornerPoints and mapPoints turn the size and flip flags into corner and center
 * positions. The float arrays are preallocated buffers sized for one matrix (9) or four x,y points
 * (8).
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class StickerBase {
    public final Matrix matrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public final RectF boundsRect = new RectF();
    public final float[] point = new float[2];

    public final float[] cornerPoints = new float[8];
    public boolean flipX;
    public boolean flipY;

    public final float[] mappedPoints = new float[8];
    public final float[] dstPoints = new float[8];

    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Gives the local center, before the matrix is applied. A 201x100 sticker gives (100.5, 50),
     * because the float multiply avoids integer halving.
     */
    public void getCenter(PointF center) {
        center.set(1.0f * getWidth() / 2, 1.0f * getHeight() / 2);
    }

    /**
     * Fills dst with four local corners as x,y pairs, in the order top-left, top-right,
     * bottom-left, bottom-right of the drawn image. Each flip flag swaps the order along its axis;
     * for example, flipX alone with width 200 and height 100 gives
     * (200,0),(0,0),(200,100),(0,100). dst needs at least 8 slots.
     */
    public void getCornerPoints(float[] dst) {
        if (!this.flipX) {
            if (!this.flipY) {
                dst[0] = 0.0f;
                dst[1] = 0.0f;
                dst[2] = (float) getWidth();
                dst[3] = 0.0f;
                dst[4] = 0.0f;
                dst[5] = (float) getHeight();
                dst[6] = (float) getWidth();
                dst[7] = (float) getHeight();
                return;
            }
            dst[0] = 0.0f;
            dst[1] = (float) getHeight();
            dst[2] = (float) getWidth();
            dst[3] = (float) getHeight();
            dst[4] = 0.0f;
            dst[5] = 0.0f;
            dst[6] = (float) getWidth();
            dst[7] = 0.0f;
        } else if (!this.flipY) {
            dst[0] = (float) getWidth();
            dst[1] = 0.0f;
            dst[2] = 0.0f;
            dst[3] = 0.0f;
            dst[4] = (float) getWidth();
            dst[5] = (float) getHeight();
            dst[6] = 0.0f;
            dst[7] = (float) getHeight();
        } else {
            dst[0] = (float) getWidth();
            dst[1] = (float) getHeight();
            dst[2] = 0.0f;
            dst[3] = (float) getHeight();
            dst[4] = (float) getWidth();
            dst[5] = 0.0f;
            dst[6] = 0.0f;
            dst[7] = 0.0f;
        }
    }

    /**
     * Writes the local center into srcPoints and maps every x,y pair of srcPoints through the
     * matrix into durPoints. It then copies the first mapped pair back into center as the
     * view-space center. durPoints must be at least as long as srcPoints.
     */
    public void mapPoints(PointF center, float[] durPoints, float[] srcPoints) {
        getCenter(center);
        srcPoints[0] = center.x;
        srcPoints[1] = center.y;
        this.matrix.mapPoints(durPoints, srcPoints);
        center.set(durPoints[0], durPoints[1]);
    }
}

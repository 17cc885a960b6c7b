// Stand-in for the device's 3-D camera projection (android.graphics.Camera has no native side on
// this host): a Robolectric shadow that computes the perspective projection itself.
package standin.graphics;

import android.graphics.Camera;
import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayDeque;

/**
 * Host part: the calls the app makes on android.graphics.Camera (save, restore, rotateX/Y/Z in
 * degrees, getMatrix), done as the device's camera does them. The rotations accumulate (each new one
 * applies to the picture first) about the origin, in screen coordinates (y down, z away from the
 * viewer); the camera looks from z = -8 inches (72 px an inch) and projects onto z = 0.
 */
@Implements(Camera.class)
public class ShadowPerspectiveCamera {
    private static final float CAMERA_Z = 8 * 72;

    private float[] rotation = identity();
    private final ArrayDeque<float[]> saved = new ArrayDeque<>();

    private static float[] identity() {
        return new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1};
    }

    @Implementation
    protected void save() {
        saved.push(rotation.clone());
    }

    @Implementation
    protected void restore() {
        rotation = saved.pop();
    }

    /** Positive angles tilt the top edge away from the viewer. */
    @Implementation
    protected void rotateX(float deg) {
        float c = cos(deg), s = sin(deg);
        rotate(new float[]{1, 0, 0, 0, c, s, 0, -s, c});
    }

    /** Positive angles take the right edge away from the viewer. */
    @Implementation
    protected void rotateY(float deg) {
        float c = cos(deg), s = sin(deg);
        rotate(new float[]{c, 0, -s, 0, 1, 0, s, 0, c});
    }

    /** Positive angles turn the picture counter-clockwise on the screen. */
    @Implementation
    protected void rotateZ(float deg) {
        float c = cos(deg), s = sin(deg);
        rotate(new float[]{c, s, 0, -s, c, 0, 0, 0, 1});
    }

    @Implementation
    protected void getMatrix(Matrix matrix) {
        // A point (x, y, 0) turns to (X, Y, Z) and is seen at (X, Y) * CAMERA_Z / (CAMERA_Z + Z).
        float[] r = rotation;
        matrix.setValues(new float[]{
                r[0], r[1], 0,
                r[3], r[4], 0,
                r[6] / CAMERA_Z, r[7] / CAMERA_Z, 1});
    }

    private void rotate(float[] by) {
        float[] product = new float[9];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                for (int k = 0; k < 3; k++) {
                    product[row * 3 + col] += rotation[row * 3 + k] * by[k * 3 + col];
                }
            }
        }
        rotation = product;
    }

    private static float cos(float deg) {
        return (float) Math.cos(Math.toRadians(deg));
    }

    private static float sin(float deg) {
        return (float) Math.sin(Math.toRadians(deg));
    }
}

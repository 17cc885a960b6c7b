// Stand-in for the device's 3-D camera projection (android.graphics.Camera has no native side on
// this host): a Robolectric shadow that projects flat.
package standin.graphics;

import android.graphics.Camera;
import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: android.graphics.Camera has no native side under Robolectric, so its getMatrix left the
 * caller's matrix as it was and the page-flip transitions, which pre/post-translate that matrix on
 * every call, drew off the frame. Here the camera projects flat (identity), as the device would at
 * angle 0: the transitions keep their movement but draw without 3-D tilt.
 */
@Implements(Camera.class)
public class ShadowFlatCamera {
    @Implementation
    protected void getMatrix(Matrix matrix) {
        matrix.reset();
    }
}

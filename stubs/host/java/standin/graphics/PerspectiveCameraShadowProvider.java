// Host part: registers the camera projection stand-in (ShadowPerspectiveCamera) with Robolectric.
package standin.graphics;

import org.robolectric.internal.ShadowProvider;
import org.robolectric.internal.ClassTracker;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/** Registers ShadowPerspectiveCamera for every test run and for the start driver (one sandbox config). */
public class PerspectiveCameraShadowProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.<Map.Entry<String, String>>singletonList(
                new AbstractMap.SimpleEntry<>("android.graphics.Camera", ShadowPerspectiveCamera.class.getName()));
    }
}

// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class u extends GPUImageFilter {
    public u() {
        super(new float[]{0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
    }
}

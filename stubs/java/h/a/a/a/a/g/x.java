// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class x extends GPUImageFilter {
    public x() {
        super(1f, 1.5f, 0f, 1f, 1f, 1f);
    }
}

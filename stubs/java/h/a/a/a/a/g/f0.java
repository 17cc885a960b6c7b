// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class f0 extends GPUImageFilter {
    public f0() {
        super(1f, 1f, 0f, 1.2f, 1f, 0.85f);
    }
}

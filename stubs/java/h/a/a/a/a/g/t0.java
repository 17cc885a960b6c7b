// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class t0 extends GPUImageFilter {
    public t0() {
        super(1f, 1f, 60f, 1f, 1f, 1f);
    }
}

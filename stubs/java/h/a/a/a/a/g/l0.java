// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class l0 extends GPUImageFilter {
    public l0() {
        super(1f, 1.3f, -30f, 1f, 1f, 1f);
    }
}

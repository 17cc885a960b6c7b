// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class n0 extends GPUImageFilter {
    public n0() {
        super(1f, 1f, 0f, 0.8f, 1.1f, 1.1f);
    }
}

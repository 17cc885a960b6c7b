// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class c0 extends GPUImageFilter {
    public c0() {
        super(1f, 1f, 0f, 0.9f, 0.9f, 1.3f);
    }
}

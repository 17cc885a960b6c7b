// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class r0 extends GPUImageFilter {
    public r0() {
        super(0.5f, 1f, 0f, 1f, 1f, 1f);
    }
}

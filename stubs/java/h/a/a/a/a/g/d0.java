// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class d0 extends GPUImageFilter {
    public d0() {
        super(1.2f, 1f, 20f, 1f, 1f, 1f);
    }
}

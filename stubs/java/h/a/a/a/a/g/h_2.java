// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class h_2 extends GPUImageFilter {
    public h_2() {
        super(1.3f, 1.2f, 0f, 1.1f, 1f, 0.9f);
    }
}

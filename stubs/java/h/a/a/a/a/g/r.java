// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class r extends GPUImageFilter {
    public r() {
        super(1f, 0.8f, 15f, 1f, 1f, 1.1f);
    }
}

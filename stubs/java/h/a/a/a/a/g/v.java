// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class v extends GPUImageFilter {
    public v() {
        super(1f, 1f, 0f, 0.85f, 1f, 1.2f);
    }
}

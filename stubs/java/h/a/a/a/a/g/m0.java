// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class m0 extends GPUImageFilter {
    public m0() {
        super(0.7f, 0.9f, 25f, 1f, 1f, 1f);
    }
}

// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class e_2 extends GPUImageFilter {
    public e_2() {
        super(1f, 1f, -40f, 1f, 1f, 1f);
    }
}

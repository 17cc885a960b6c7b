// Stand-in for GPUImage 2.1.0's renderer task that sets the filter (GPUImageRenderer.setFilter's
// runnable, which has no public name).
package h.a.a.a.a;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class c_2 implements Runnable {
    public final GPUImageRenderer renderer;
    public final GPUImageFilter filter;

    public c_2(GPUImageRenderer renderer, GPUImageFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.filter = filter;
    }
}

// Stand-in for GPUImage 2.1.0's renderer task that sets the filter (GPUImageRenderer.setFilter's runnable).
package h.a.a.a.a;

public class c_2 implements Runnable {
    public final e_2 renderer;
    public final h.a.a.a.a.g.m filter;

    public c_2(e_2 renderer, h.a.a.a.a.g.m filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.filter = filter;
    }
}

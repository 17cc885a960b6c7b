// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

public class h0 extends m {
    public h0() {
        super(0.3f, 1.1f, 0f, 1.1f, 1f, 0.9f);
    }
}

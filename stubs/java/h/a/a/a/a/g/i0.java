// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

public class i0 extends m {
    public i0() {
        super(1f, 1.2f, -20f, 1f, 1f, 1f);
    }
}

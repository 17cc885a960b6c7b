// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

public class t0 extends m {
    public t0() {
        super(1f, 1f, 60f, 1f, 1f, 1f);
    }
}

// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

public class j0 extends m {
    public j0() {
        super(1f, 1f, 0f, 1f, 0.8f, 1.2f);
    }
}

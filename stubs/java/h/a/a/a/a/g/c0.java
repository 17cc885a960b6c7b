// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

public class c0 extends m {
    public c0() {
        super(1f, 1f, 0f, 0.9f, 0.9f, 1.3f);
    }
}

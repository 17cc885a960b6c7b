// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

public class e0 extends m {
    public e0() {
        super(1.8f, 1f, 0f, 1f, 1f, 1f);
    }
}

// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

public class r extends m {
    public r() {
        super(1f, 0.8f, 15f, 1f, 1f, 1.1f);
    }
}

// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

public class v extends m {
    public v() {
        super(1f, 1f, 0f, 0.85f, 1f, 1.2f);
    }
}

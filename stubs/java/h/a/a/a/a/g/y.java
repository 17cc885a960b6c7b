// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

public class y extends m {
    public y() {
        super(1f, 1f, 40f, 1f, 1f, 1f);
    }
}

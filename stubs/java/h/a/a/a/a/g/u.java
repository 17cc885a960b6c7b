// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

public class u extends m {
    public u() {
        super(new float[]{0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
    }
}

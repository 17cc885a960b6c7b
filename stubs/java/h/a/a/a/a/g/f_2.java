// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

public class f_2 extends m {
    public f_2() {
        super(1f, 1f, -70f, 1f, 1f, 1f);
    }
}

// Stand-in for one GPUImage 2.1.0 filter class (a GPUImageFilter subclass), as a colour matrix.
package h.a.a.a.a.g;

public class e_2 extends m {
    public e_2() {
        super(1f, 1f, -40f, 1f, 1f, 1f);
    }
}

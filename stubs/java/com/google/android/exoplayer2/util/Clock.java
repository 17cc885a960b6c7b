// Stand-in for ExoPlayer 2.9-2.11's Clock (shrunk to f.e.b.a.l1.e_2); `a` is Clock.DEFAULT.
package f.e.b.a.l1;

public interface e_2 {
    e_2 a = new e_2() {
    };
}

// Stand-in for ExoPlayer 2.9-2.11's DefaultTrackSelector (shrunk to f.e.b.a.i1.c_2).
package f.e.b.a.i1;

public class c_2 {
    public c_2(f.e.b.a.i1.a.d_2 trackSelectionFactory) {
    }
}

// Stand-in for ExoPlayer 2.9-2.11's AdaptiveTrackSelection.Factory (shrunk to f.e.b.a.i1.a.d_2).
package f.e.b.a.i1.a;

public class d_2 {
    public d_2(f.e.b.a.k1.j_2 bandwidthMeter) {
    }
}

// Stand-in for ExoPlayer 2.9-2.11's LoopingMediaSource (shrunk to f.e.b.a.g1.t): plays its source
// over and over.
package f.e.b.a.g1;

public class t {
    public final q a;

    public t(q source) {
        this.a = source;
    }
}

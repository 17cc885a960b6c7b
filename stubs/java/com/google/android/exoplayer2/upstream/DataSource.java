// Stand-in for ExoPlayer 2.9-2.11's DataSource (shrunk to f.e.b.a.k1.g_2) and its Factory (g_2.a).
package f.e.b.a.k1;

public interface g_2 {

    interface a {
        g_2 a();
    }
}

// Stand-in for ExoPlayer 2.9-2.11's ExtractorMediaSource (shrunk to f.e.b.a.g1.q): the uri of a
// media file to play.
package f.e.b.a.g1;

import android.net.Uri;
import android.os.Handler;

public class q {
    public final Uri a;

    public q(Uri uri, f.e.b.a.k1.g_2.a dataSourceFactory, f.e.b.a.d1.e_2 extractorsFactory, Handler eventHandler, Object eventListener) {
        this.a = uri;
    }
}

// Stand-in for ExoPlayer 2.9-2.11's DataSpec (shrunk to f.e.b.a.k1.h_2): the uri of the media to open.
package f.e.b.a.k1;

import android.net.Uri;

public class h_2 {
    public final Uri a;

    public h_2(Uri uri, int flags) {
        this.a = uri;
    }
}

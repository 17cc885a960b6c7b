// Stand-in for ExoPlayer 2.9-2.11's FileDataSource (shrunk to f.e.b.a.k1.l_2): a(spec) opens the
// file (it must exist) and remembers its uri in f_3; l_2.a is its FileDataSourceException.
package f.e.b.a.k1;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class l_2 implements g_2 {
    public Uri f_3;

    public long a(h_2 spec) throws a {
        f_3 = spec.a;
        String path = spec.a.getPath();
        File file = new File(path == null ? spec.a.toString() : path);
        if (!file.isFile()) {
            throw new a(new IOException("no such file: " + file));
        }
        return file.length();
    }

    public static class a extends IOException {
        public a(IOException cause) {
            super(cause);
        }
    }
}

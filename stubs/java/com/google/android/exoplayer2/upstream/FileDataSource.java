// Stand-in for ExoPlayer 2.9-2.11's FileDataSource (not served here): open(spec) opens the file (it
// must exist) and remembers its uri (getUri()); a missing file throws FileDataSourceException.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class FileDataSource implements DataSource {
    private Uri uri;

    public long open(DataSpec spec) throws FileDataSourceException {
        uri = spec.uri;
        String path = spec.uri.getPath();
        File file = new File(path == null ? spec.uri.toString() : path);
        if (!file.isFile()) {
            throw new FileDataSourceException(new IOException("no such file: " + file));
        }
        return file.length();
    }

    public Uri getUri() {
        return uri;
    }

    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(IOException cause) {
            super(cause);
        }
    }
}

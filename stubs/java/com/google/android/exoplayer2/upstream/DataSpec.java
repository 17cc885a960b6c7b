// Stand-in for ExoPlayer 2.9-2.11's DataSpec (not served here): the uri of the media to open.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri, int flags) {
        this.uri = uri;
    }
}

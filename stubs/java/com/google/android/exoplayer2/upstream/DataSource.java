// Stand-in for ExoPlayer 2.9-2.11's DataSource and its Factory (not served here).
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }
}

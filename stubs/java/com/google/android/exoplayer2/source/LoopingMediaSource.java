// Stand-in for ExoPlayer 2.9-2.11's LoopingMediaSource (not served here): plays its source over and
// over.
package com.google.android.exoplayer2.source;

public class LoopingMediaSource {
    public final ExtractorMediaSource childSource;

    public LoopingMediaSource(ExtractorMediaSource childSource) {
        this.childSource = childSource;
    }
}

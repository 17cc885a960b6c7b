// Stand-in for ExoPlayer 2.9-2.11's ExoPlayerFactory (not served here): newSimpleInstance(Context,
// TrackSelector) makes a player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer(context);
    }
}

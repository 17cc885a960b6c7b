// Stand-in for ExoPlayer 2.9-2.11's Clock (not served here); only Clock.DEFAULT is named.
package com.google.android.exoplayer2.util;

public interface Clock {
    Clock DEFAULT = new Clock() {
    };
}

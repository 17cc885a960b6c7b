// Stand-in for ExoPlayer 2.9-2.11's DefaultBandwidthMeter (not served here); a local file player
// measures nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.exoplayer2.util.Clock;

public class DefaultBandwidthMeter {
    public DefaultBandwidthMeter(Context context, SparseArray<Long> initialBitrateEstimates, int slidingWindowMaxWeight, Clock clock, boolean resetOnNetworkTypeChange) {
    }
}

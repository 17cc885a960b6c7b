// Stand-in for ExoPlayer 2.9-2.11's DefaultBandwidthMeter (shrunk to f.e.b.a.k1.j_2); a local file
// player measures nothing.
package f.e.b.a.k1;

import android.content.Context;
import android.util.SparseArray;

public class j_2 {
    public j_2(Context context, SparseArray<Long> initialBitrateEstimates, int slidingWindowMaxWeight, f.e.b.a.l1.e_2 clock, boolean resetOnNetworkTypeChange) {
    }
}

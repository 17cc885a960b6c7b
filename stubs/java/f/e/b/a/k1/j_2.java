// Stand-in for ExoPlayer 2.9-2.11's DefaultBandwidthMeter (shrunk to f.e.b.a.k1.j_2); a local file
// player measures nothing, so it only keeps its settings.
package f.e.b.a.k1;

import android.content.Context;
import android.util.SparseArray;

public class j_2 {
    public final int a;

    public j_2(Context context, SparseArray<Long> initialBitrateEstimates, int slidingWindowMaxWeight, f.e.b.a.l1.e_2 clock, boolean resetOnNetworkTypeChange) {
        this.a = slidingWindowMaxWeight;
    }
}

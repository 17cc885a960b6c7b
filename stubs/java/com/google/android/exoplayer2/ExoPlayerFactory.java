// Stand-in for ExoPlayer 2.9-2.11's ExoPlayerFactory.newSimpleInstance(Context, TrackSelector), which
// the shrinker moved into e.s.a.y.
package e.s;

import android.content.Context;

public class a {
    public static f.e.b.a.w0 y(Context context, f.e.b.a.i1.c_2 trackSelector) {
        return new f.e.b.a.w0(context);
    }
}

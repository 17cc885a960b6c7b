// Stand-in for the Google Mobile Ads SDK (not served here), under the shrunk name the app uses: AdLoader (a_4 = its request mapper, b = context,
// c = the loader that makes the load call R).
package f.e.b.b.a;

import android.content.Context;

import f.e.b.b.e.a.nq;
import f.e.b.b.e.a.rm;

public class e_2 {
    public final rm a_4;
    public final Context b;
    public final nq c;

    public e_2(Context context, nq loader, rm mapper) {
        this.b = context;
        this.c = loader;
        this.a_4 = mapper;
    }
}

// Stand-in for the Google Mobile Ads SDK (not served here): AdLoader. Its fields keep the
// SDK's shrunk names, which have no public ones: a_4 = its request mapper, b = context, c = the
// loader that makes the load call R.
package com.google.android.gms.ads;

import android.content.Context;

import f.e.b.b.e.a.nq;
import f.e.b.b.e.a.rm;

public class AdLoader {
    public final rm a_4;
    public final Context b;
    public final nq c;

    public AdLoader(Context context, nq loader, rm mapper) {
        this.b = context;
        this.c = loader;
        this.a_4 = mapper;
    }
}

package com.syrevio.loveeffect.videomaker;

import android.content.Context;

import app.ads.AppOpenAdCallback;
import app.ui.pageflip.AdManager;

/**
 * Holds the loaded app-open ad; isShowingAd is set while one is on screen.
 */
public class AppOpenManager {
    public static boolean isShowingAd = false;

    public f.e.b.b.a.a0.a appOpenAd;
    private final Context context;

    public AppOpenManager(Context context) {
        this.context = context;
    }

    /** Loads the next ad and attaches AppOpenAdCallback to it. */
    public void loadAd() {
        f.e.b.b.a.f_2 request = new f.e.b.b.a.f_2(new f.e.b.b.a.f_2.a());
        f.e.b.b.a.a0.a.a(context, AdManager.interstitialAdUnitId, request, new f.e.b.b.a.a0.b_2() {
            @Override
            public void b(Object ad) {
                appOpenAd = (f.e.b.b.a.a0.a) ad;
                appOpenAd.b(new AppOpenAdCallback(AppOpenManager.this));
            }
        });
    }
}

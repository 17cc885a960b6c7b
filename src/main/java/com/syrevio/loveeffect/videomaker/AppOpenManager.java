package com.syrevio.loveeffect.videomaker;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AppOpenAdCallback;
import app.ui.pageflip.AdManager;

/**
 * Holds the loaded app-open ad; isShowingAd is set while one is on screen.
 */
public class AppOpenManager {
    public static boolean isShowingAd = false;

    public InterstitialAd appOpenAd;
    private final Context context;

    public AppOpenManager(Context context) {
        this.context = context;
    }

    /** Loads the next ad and attaches AppOpenAdCallback to it. */
    public void loadAd() {
        AdRequest request = new AdRequest(new AdRequest.Builder());
        InterstitialAd.load(context, AdManager.interstitialAdUnitId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                appOpenAd = ad;
                appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(AppOpenManager.this));
            }
        });
    }
}

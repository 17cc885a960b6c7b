/*
 * Takes the Volley response body, which arrives on the main thread, and passes it with this
 * listener to SplashConfigParser on a new thread, so parsing runs off the UI thread.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import com.android.volley.Response;

import app.listener.SplashConfigParser;

public class SplashResponseListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public SplashResponseListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String s) {
        new Thread(new SplashConfigParser(this, s)).start();
    }
}

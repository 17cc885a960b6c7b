package com.syrevio.loveeffect.videomaker.Activity;

import f.a.b.p;

import app.listener.SplashConfigParser;

public class SplashResponseListener implements p.b_2<String> {
    public final SplashActivity activity;

    public SplashResponseListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final String s) {
        // SplashConfigParser runs on a new thread, not on the thread delivering the response.
        new Thread(new SplashConfigParser(this, s)).start();
    }
}

package com.syrevio.loveeffect.videomaker.Util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.model.PromoItem;
import app.model.PromoItemDraft;

import java.util.ArrayList;

/**
 * The application: holds the state the screens share (the picked images, the chosen format and
 * output size, the promo and effect lists) and the one Volley queue. Loads the native library
 * behind the activities' native methods.
 */
public class MyApplication extends Application
{
    private static MyApplication instance;
    /** The picked images, in slideshow order. */
    public static ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
    /** True when the square (1:1) format is chosen, false for vertical (9:16). */
    public static boolean isSquare = true;
    /** 1 square, 2 vertical. */
    public static int formatType = 1;
    /** Output video size, 800x800 square or 720x1280 vertical. */
    public static int videoWidth = 800;
    public static int videoHeight = 800;
    /** Overlay sub-folder suffix for the format: "1" square, "2" vertical. */
    public static String frameSuffix = "1";
    public static ArrayList<PromoItem> promoItems = new ArrayList<PromoItem>();
    public static ArrayList<PromoItemDraft> effectList = new ArrayList<PromoItemDraft>();
    /** Set after an effect download so the editors list the overlay folders again. */
    public static boolean isEffectChanged;
    public static boolean isFirstLoad;
    public static String sessionKey = "effects";
    private RequestQueue requestQueue;

    static {
        System.loadLibrary("native-lib");
    }

    public MyApplication() {
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
}

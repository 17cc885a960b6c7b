package app.util;

import android.util.DisplayMetrics;
import android.view.Display;

import f.e.b.b.a.f_2;
import f.e.b.b.a.g_2;
import f.e.b.b.a.i_2;

/**
 * Small functions the banner loaders and the music cut share.
 */
public class Helpers {

    /** The display's current metrics. */
    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /** Gives the banner its size and returns a new request builder for it. */
    public static f_2.a prepareAdRequest(i_2 adView, g_2 adSize) {
        adView.setAdSize(adSize);
        return new f_2.a();
    }

    public static StringBuilder newStringBuilder(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}

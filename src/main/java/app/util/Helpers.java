package app.util;

import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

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
    public static AdRequest.Builder prepareAdRequest(AdView adView, AdSize adSize) {
        adView.setAdSize(adSize);
        return new AdRequest.Builder();
    }

    public static StringBuilder newStringBuilder(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}

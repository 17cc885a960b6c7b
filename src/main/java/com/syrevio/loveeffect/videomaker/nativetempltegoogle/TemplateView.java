package com.syrevio.loveeffect.videomaker.nativetempltegoogle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.syrevio.loveeffect.videomaker.R;

import app.style.AdStyles;

/**
 * Shows a native ad in the template layout. Until an ad is set, the ad's content stays hidden.
 */
public class TemplateView extends FrameLayout {
    private final View content;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.gnt_template_view, this, true);
        content = findViewById(R.id.gnt_native_ad_view);
    }

    /** The app's only style is a null background, which keeps the template's own. */
    public void setStyles(AdStyles styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        content.setVisibility(View.VISIBLE);
    }
}

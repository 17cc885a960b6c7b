package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

import app.style.AdStyles;
import f.e.b.b.a.c0.b_2;

public class VideoEditNativeAdListener implements b_2.c_2
{
	public final VideoEditActivity videoEditActivity;

	public VideoEditNativeAdListener( VideoEditActivity videoEditActivity)
	{
		this.videoEditActivity = videoEditActivity;
	}

	@Override
	public void a(b_2 unifiedNativeAd) {

		// Calls a() on the ad being replaced before its reference is lost. Skipped when none is
		// held yet.
		if (videoEditActivity.nativeAd != null) {
			videoEditActivity.nativeAd.a();
		}

		videoEditActivity.nativeAd = unifiedNativeAd;
		AdStyles styles = new AdStyles();

		// Styles are applied before the template is shown and given the ad.
		videoEditActivity.nativeTemplate.setStyles(styles);
		videoEditActivity.nativeTemplate.setVisibility(View.VISIBLE);
		videoEditActivity.nativeTemplate.setNativeAd(unifiedNativeAd);

	}

}

/*
 * Shows a newly loaded native ad on the video edit screen. The activity's nativeAd field always
 * holds the latest ad. The template is then given default AdStyles, made visible and handed the
 * new ad.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

import app.style.AdStyles;

public class VideoEditNativeAdListener implements NativeAd.OnNativeAdLoadedListener
{
	public final VideoEditActivity videoEditActivity;

	public VideoEditNativeAdListener( VideoEditActivity videoEditActivity)
	{
		this.videoEditActivity = videoEditActivity;
	}

	@Override
	public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

		// Calls destroy() on the ad being replaced before its reference is lost. Skipped when none
		// is held yet.
		if (videoEditActivity.nativeAd != null) {
			videoEditActivity.nativeAd.destroy();
		}

		videoEditActivity.nativeAd = unifiedNativeAd;
		AdStyles styles = new AdStyles();

		videoEditActivity.nativeTemplate.setStyles(styles);
		videoEditActivity.nativeTemplate.setVisibility(View.VISIBLE);
		videoEditActivity.nativeTemplate.setNativeAd(unifiedNativeAd);

	}

}

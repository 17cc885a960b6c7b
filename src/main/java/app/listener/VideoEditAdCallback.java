package app.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;
import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.AdManager;

/**
 * Ad callbacks for the video edit screen. onAdFailedToLoad gets the load error, and onAdLoaded()
 * only hides the txt_ad view.
 */
public class VideoEditAdCallback extends AdListener
{
	public final VideoEditActivity activity;

	public VideoEditAdCallback(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError)
	{
		// On a load error the banner is swapped for the promo, shown in bannerAdLayout.
		activity.adBanner.setVisibility(View.GONE);
		activity.adCustom.setVisibility(View.VISIBLE);
		AdManager.showPromo(activity, activity.bannerAdLayout);
	}

	@Override
	public void onAdLoaded()
	{
		activity.findViewById(R.id.txt_ad).setVisibility(View.GONE);
	}
}

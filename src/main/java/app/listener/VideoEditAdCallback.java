package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;
import com.syrevio.loveeffect.videomaker.R;

import app.ui.pageflip.AdManager;
import f.e.b.b.a.c_2;
import f.e.b.b.a.m;

/**
 * Ad callbacks for the video edit screen. c gets the load error m, and e() only hides the txt_ad
 * view.
 */
public class VideoEditAdCallback extends c_2
{
	public final VideoEditActivity activity;

	public VideoEditAdCallback(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void c(m loadAdError)
	{
		// On a load error the banner is swapped for the promo, shown in bannerAdLayout.
		activity.adBanner.setVisibility(View.GONE);
		activity.adCustom.setVisibility(View.VISIBLE);
		AdManager.showPromo(activity, activity.bannerAdLayout);
	}

	@Override
	public void e()
	{
		activity.findViewById(R.id.txt_ad).setVisibility(View.GONE);
	}
}

/*
 * Hides the video edit screen's native ad template when its ad fails to load; other ad events keep
 * the AdListener defaults, so no view changes on them.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

public class VideoEditLoadedAdListener extends AdListener
{
	public final VideoEditActivity videoEditActivity;

	public VideoEditLoadedAdListener(VideoEditActivity videoEditActivity) {
	    super();
	    this.videoEditActivity = videoEditActivity;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError)
	{
		videoEditActivity.nativeTemplate.setVisibility(View.GONE);
	}

}

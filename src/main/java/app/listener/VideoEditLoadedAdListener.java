package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

import f.e.b.b.a.c_2;
import f.e.b.b.a.m;

public class VideoEditLoadedAdListener extends c_2
{
	public final VideoEditActivity videoEditActivity;

	public VideoEditLoadedAdListener(VideoEditActivity videoEditActivity) {
	    super();
	    this.videoEditActivity = videoEditActivity;
	}

	/**
	 * On a load error the native template is set to GONE, so it takes no layout space.
	 */
	@Override
	public void c(m loadAdError)
	{
		videoEditActivity.nativeTemplate.setVisibility(View.GONE);
	}

}

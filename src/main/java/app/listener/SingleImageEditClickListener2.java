package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

/**
 * Each tap hands off to togglePlayPause in the single-image editor.
 */
public class SingleImageEditClickListener2 implements View.OnClickListener
{


    public final SingleImageEditVideoActivity singleImageActivity;

    public SingleImageEditClickListener2(SingleImageEditVideoActivity singleImageActivity)
    {
        this.singleImageActivity = singleImageActivity;
    }

    @Override
    public void onClick(View v) {

        singleImageActivity.togglePlayPause();

    }

}

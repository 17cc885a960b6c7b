package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

/**
 * Shows the effect panel, then refreshes the overlay effect list. That call only runs after the
 * panel switch.
 */
public class MultiImageEditClickListener implements View.OnClickListener
{


    public final MultiImageEditVideoActivity multiImageActivity;

    public MultiImageEditClickListener(MultiImageEditVideoActivity multiImageActivity)
    {
        this.multiImageActivity = multiImageActivity;
    }

    @Override
    public void onClick(View v) {

        multiImageActivity.showPanel(multiImageActivity.effectPanel);

        multiImageActivity.effectAdapter.notifyDataSetChanged();

    }

}

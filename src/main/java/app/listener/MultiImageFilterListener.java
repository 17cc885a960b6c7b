package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;

import app.adapter.Effect3dAdapter;
import app.ui.pageflip.ItemClickListener;

public class MultiImageFilterListener implements ItemClickListener.OnItemClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageFilterListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The outer try stops a failure while restarting from escaping the click. The inner try
        // lets the effect change go ahead even if the adapter update throws.
        try {
            Effect3dAdapter adapter = activity.transitionAdapter;
            try {
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Positions 0 and 19 both turn random effect mode on; any other position turns it off.
            if (position == 19 || position == 0) {
                MultiImageEditVideoActivity.randomEffect = true;
            } else {
                MultiImageEditVideoActivity.randomEffect = false;
            }
            activity.effect = position;
            // prepareFrames starts only after the previous generation is finished, and the flag is
            // cleared first. Otherwise only cancelled is set, and the new effect is already
            // stored.
            if (MultiImageEditVideoActivity.generationFinished) {
                MultiImageEditVideoActivity.generationFinished = false;
                activity.prepareFrames();
            } else {
                MultiImageEditVideoActivity.cancelled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

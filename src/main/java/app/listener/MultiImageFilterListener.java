/*
 * Transition picker for the multi-image editor: it highlights the clicked item in the transition
 * adapter, records the effect index and the random-effect flag, then either restarts video
 * preparation or sets the shared cancel flag.
 */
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
        try {
            Effect3dAdapter adapter = activity.transitionAdapter;
            // The highlight update has its own try block, so a failure there still lets the effect
            // index and flags be stored.
            try {
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Positions 0 and 19 turn on random effects; any other position uses just that one
            // effect.
            if (position == 19 || position == 0) {
                MultiImageEditVideoActivity.useRandomEffect = true;
            } else {
                MultiImageEditVideoActivity.useRandomEffect = false;
            }
            activity.CURRENT_EFFECT_TYPE = position;
            // prepareVideo starts only after the previous generation is finished, and the flag is
            // cleared first. Otherwise only isCancelled is set, and the new effect is already
            // stored.
            if (MultiImageEditVideoActivity.isGenerating) {
                MultiImageEditVideoActivity.isGenerating = false;
                activity.prepareVideo();
            } else {
                MultiImageEditVideoActivity.isCancelled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

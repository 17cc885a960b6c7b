/*
 * Opens SelectEffectActivity on click, sending a new default SelectionInfo under the extra key
 * "mIntentData".
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.model.SelectionInfo;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.Activity.SelectEffectActivity;

public class MultiImageEffectOpenListener implements View.OnClickListener {
    private final MultiImageEditVideoActivity activity;

    public MultiImageEffectOpenListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SelectEffectActivity.class);
        intent.putExtra("mIntentData", new SelectionInfo());

        // Launching through the activity's result launcher lets the chosen effect come back to
        // that launcher's callback; no launch options are passed.
        activity.activityResultLauncher.launch(intent, null);
    }
}

/*
 * Click handler on the single-image editor that opens the effect selection screen for a result,
 * passing a fresh SelectionInfo under the "mIntentData" extra and launching through the activity's
 * resultLauncher.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SelectEffectActivity;
import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

import app.model.SelectionInfo;

public class SelectEffectLauncher implements View.OnClickListener {
    public final SingleImageEditVideoActivity activity;

    public SelectEffectLauncher(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectEffectActivity.class);
        intent.putExtra("mIntentData", new SelectionInfo());
        activity.resultLauncher.launch(intent, null);
    }
}

/*
 * Click handler in the video editor that opens SelectEffectActivity with a fresh SelectionInfo
 * under the extra key mIntentData. It launches through the activity's result launcher, so the
 * result comes back to the callback that launcher was registered with.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.SelectEffectActivity;
import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

import app.model.SelectionInfo;

public class OpenEffectSelectClick implements View.OnClickListener {
    public final VideoEditActivity activity;

    public OpenEffectSelectClick(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectEffectActivity.class);
        intent.putExtra("mIntentData", new SelectionInfo());
        activity.activityResultLauncher.launch(intent);
    }
}

/*
 * Click handler on the arrange-images screen that hides its next button, shows its progress bar,
 * and opens StartEndImageActivity through ActivityLauncher with a fresh SelectionInfo.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ArrangeImageActivity;
import com.syrevio.loveeffect.videomaker.Activity.StartEndImageActivity;

import app.model.SelectionInfo;
import app.ui.pageflip.ActivityLauncher;

public class ArrangeToStartEndClick implements View.OnClickListener {
    public final ArrangeImageActivity activity;

    public ArrangeToStartEndClick(ArrangeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hiding the next layout first means it can't be tapped again while the progress bar is up
        // and the launch is under way.
        activity.nextLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        ActivityLauncher.launch(
                activity,
                StartEndImageActivity.class,
                true,
                new SelectionInfo(),
                false);
    }
}

/*
 * Opens ShareVideoActivity once the post-export ad is closed, passing the activity's frame set,
 * which ExportFinishedTask filled with the output path before showing the ad.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.AdManager;

public class OpenShareScreenCallback implements AdManager.OnAdClosedListener {
    public final ExportFinishedTask task;

    public OpenShareScreenCallback(ExportFinishedTask task) {
        this.task = task;
    }

    @Override
    public void onAdClosed() {
        MultiImageEditVideoActivity activity = task.listener.activity;
        ActivityLauncher.launch(activity, ShareVideoActivity.class, true, activity.frameSet, true);
    }
}

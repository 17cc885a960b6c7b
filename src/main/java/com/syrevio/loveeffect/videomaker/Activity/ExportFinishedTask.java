/*
 * Runs on the UI thread once an export completes: it closes the progress dialog, clears the temp
 * folder and records the output on the activity's frame set, then shows an ad. The share screen
 * opens only from the ad's close callback.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import app.ui.pageflip.AdManager;
import app.ui.pageflip.FileUtils;

public class ExportFinishedTask implements Runnable {
    public final ExportProgressListener listener;

    public ExportFinishedTask(ExportProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        FileUtils.dismissDialog(listener.activity.pd);
        FileUtils.clearTempFolder();
        // The frame set must hold the selected flag and new path before the ad is shown, because
        // OpenShareScreenCallback passes this same frame set to the share screen.
        listener.activity.frameSet.selected = true;
        listener.activity.frameSet.path = listener.outputPath;

        AdManager.getInstance(listener.activity).showAd(new OpenShareScreenCallback(this));
    }
}

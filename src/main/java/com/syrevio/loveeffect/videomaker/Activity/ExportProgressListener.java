/*
 * Receives export progress, failure and completion callbacks and hands each one to the UI thread
 * with runOnUiThread, because the resulting tasks touch views. Progress goes to
 * ProgressTextUpdater, failure to DismissDialogTask and completion to ExportFinishedTask. All
 * three tasks read the activity, the text view and the output path from this object.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.widget.TextView;

import delegate.Observer;

public class ExportProgressListener implements Observer {
    public final MultiImageEditVideoActivity activity;
    public final TextView progressText;
    public final String outputPath;

    public ExportProgressListener(MultiImageEditVideoActivity activity, TextView progressText, String outputPath) {
        this.activity = activity;
        this.progressText = progressText;
        this.outputPath = outputPath;
    }

    @Override
    public void onProgress(float progress) {
        activity.runOnUiThread(new ProgressTextUpdater(this, progress));
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new DismissDialogTask(this));
    }

    @Override
    public void onComplete() {
        activity.runOnUiThread(new ExportFinishedTask(this));
    }
}

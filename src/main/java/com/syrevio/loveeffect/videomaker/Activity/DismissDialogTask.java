/*
 * Closes the export activity's progress dialog when ExportProgressListener posts it to the UI
 * thread after an export fails, and does nothing else.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import app.ui.pageflip.FileUtils;

public class DismissDialogTask implements Runnable {
    public final ExportProgressListener listener;

    public DismissDialogTask(ExportProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        FileUtils.dismissDialog(this.listener.activity.pd);
    }
}

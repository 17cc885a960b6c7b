/*
 * Shows export progress as a whole percent in the listener's text view on the UI thread.
 */
package com.syrevio.loveeffect.videomaker.Activity;

public class ProgressTextUpdater implements Runnable {
    public final ExportProgressListener listener;
    public final float progress;

    public ProgressTextUpdater(ExportProgressListener listener, float progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The fraction is scaled and truncated, so 0.456 becomes 45; values outside 0 to 100, such
        // as 1.2 giving 120, leave the text as it was.
        int progressPercent = (int) (this.progress * 100.0f);
        if (progressPercent < 0 || progressPercent > 100) {
            String.valueOf(progressPercent);
        } else {
            this.listener.progressText.setText(progressPercent + " %");
        }
    }
}

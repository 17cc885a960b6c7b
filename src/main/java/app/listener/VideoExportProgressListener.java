/*
 * Receives the editor callbacks of a VideoEditActivity export and moves each one onto the UI
 * thread with runOnUiThread. Progress appears as a percentage in the given label, and failure only
 * closes the loading dialog. Success closes the dialog, clears the temp folder, shows an ad from
 * AdManager, and then opens ShareVideoActivity with the output path in a SelectionInfo.
 */
package app.listener;

import androidx.appcompat.widget.AppCompatTextView;

import VideoHandle.OnEditorListener;

import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.AdManager;
import app.ui.pageflip.FileUtils;
import app.model.SelectionInfo;
import com.syrevio.loveeffect.videomaker.Activity.ShareVideoActivity;
import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

public class VideoExportProgressListener implements OnEditorListener {
    public final AppCompatTextView label;
    /**
     * text is the exported file's path; it becomes SelectionInfo.path for the share screen.
     */
    public final String text;
    public final VideoEditActivity activity;

    public VideoExportProgressListener(VideoEditActivity activity, AppCompatTextView appCompatTextView, String s) {
        this.activity = activity;
        this.label = appCompatTextView;
        this.text = s;
    }

    @Override
    public void onProgress(float progress) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The fraction is scaled and truncated, e.g. 0.427 gives 42 and the label reads
                // "42 %"; values outside 0 to 100 leave the label unchanged.
                int pct = (int) (progress * 100.0f);
                if (pct >= 0 && pct <= 100) {
                    label.setText(pct + " %");
                } else {
                    String.valueOf(pct);
                }
            }
        });
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                FileUtils.dismissDialog(activity.loadingDialog);
            }
        });
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                FileUtils.dismissDialog(activity.loadingDialog);
                FileUtils.clearTempFolder();
                // selected and path are set before the ad is requested, and the share screen opens
                // only from onAdClosed.
                SelectionInfo selection = new SelectionInfo();
                selection.selected = true;
                selection.path = text;
                AdManager.getInstance(activity).showAd(new AdManager.OnAdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        ActivityLauncher.launch(
                                activity, ShareVideoActivity.class,
                                true,
                                selection,
                                true
                        );
                    }
                });
            }
        });
    }
}

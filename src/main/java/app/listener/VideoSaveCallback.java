/*
 * Receives encoding callbacks for SingleImageEditVideoActivity and moves each onto the UI thread
 * before touching views. Progress arrives as a fraction and is shown as a whole percent; failure
 * only closes the progress dialog; completion closes it, clears the temp folder, then shows an ad
 * and, when that closes, opens ShareVideoActivity with the saved path.
 */
package app.listener;

import android.widget.TextView;

import com.syrevio.loveeffect.videomaker.Activity.ShareVideoActivity;
import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;

import app.model.SelectionInfo;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.AdManager;
import app.ui.pageflip.FileUtils;
import delegate.Observer;

public class VideoSaveCallback implements Observer {

    public final SingleImageEditVideoActivity activity;
    public final TextView progressText;
    public final String sharePath;

    public VideoSaveCallback(SingleImageEditVideoActivity activity, TextView progressText, String sharePath) {
        this.activity = activity;
        this.progressText = progressText;
        this.sharePath = sharePath;
    }

    @Override
    public void onProgress(final float aFloat) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fraction is scaled and truncated, e.g. 0.456 gives 45; values outside 0 to
                // 100 leave the text unchanged.
                int progressValue = (int) (aFloat * 100.0F);
                if (progressValue >= 0 && progressValue <= 100) {
                    progressText.setText(progressValue + " %");
                } else {
                    String.valueOf(progressValue);
                }
            }
        });
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileUtils.dismissDialog(activity.progressDialog);
            }
        });
    }

    @Override
    public void onComplete() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileUtils.dismissDialog(activity.progressDialog);
                // The temp folder is cleared only on success; the failure path leaves its files in
                // place.
                FileUtils.clearTempFolder();
                // Declared final so the ad-closed callback, which runs later, can capture it.
                final SelectionInfo selectionInfo = new SelectionInfo();
                selectionInfo.selected = true;
                selectionInfo.path = sharePath;

                AdManager manager = AdManager.getInstance(activity);
                manager.showAd(new AdManager.OnAdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        ActivityLauncher.launch(activity, ShareVideoActivity.class, true, selectionInfo, true);
                    }
                });
            }
        });
    }
}

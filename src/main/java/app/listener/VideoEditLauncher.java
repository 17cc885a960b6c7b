/*
 * Click handler in the video gallery's format dialog: it dismisses the dialog, asks AdManager to
 * show an ad, and once that ad is closed sets the global output size and opens the video editor
 * with the stored SelectionInfo.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ActVideoGallary;
import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import app.model.SelectionInfo;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.AdManager;

public class VideoEditLauncher implements View.OnClickListener {
    public final ActVideoGallary gallery;
    /**
     * Fixed at construction and forwarded unchanged to VideoEditActivity.
     */
    public final SelectionInfo extraData;

    public VideoEditLauncher(ActVideoGallary gallery, SelectionInfo extraData) {
        this.gallery = gallery;
        this.extraData = extraData;
    }

    @Override
    public void onClick(View view) {
        gallery.formatDialog.dismiss();
        // All remaining work waits for the ad-closed callback, so the editor opens only after
        // AdManager reports the ad closed.
        AdManager.getInstance(gallery).showAd(new AdManager.OnAdClosedListener() {
            @Override
            public void onAdClosed() {
                int w;
                int h;

                // Output size follows the format flag: 800x800 when square, otherwise 720x1280 (9:16).
                // Both globals are set before the launch call.
                if (MyApplication.isSquare) {
                    w = 800;
                    h = 800;
                } else {
                    w = 720;
                    h = 1280;
                }
                MyApplication.videoWidth = w;
                MyApplication.videoHeight = h;
                ActivityLauncher.launch(gallery, VideoEditActivity.class, true, extraData, false);
            }
        });
    }
}

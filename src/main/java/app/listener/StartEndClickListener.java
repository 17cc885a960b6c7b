/*
 * Adds the optional start and end images to the shared bitmap list, shows the progress bar in
 * place of the next button, and opens MultiImageEditVideoActivity once the ad that AdManager shows
 * is closed. Each image is added only when its view is visible.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.MultiImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.Activity.StartEndImageActivity;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import app.model.SelectionInfo;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.AdManager;

public class StartEndClickListener implements View.OnClickListener {

    public final StartEndImageActivity activity;

    public StartEndClickListener(StartEndImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.endImage.getVisibility() == View.VISIBLE) {
            // The end image goes in first; adding at index size appends, e.g. with 3 images it
            // lands at index 3.
            MyApplication.bitmapList.add(MyApplication.bitmapList.size(), activity.endBitmap);
        }
        if (activity.startImage.getVisibility() == View.VISIBLE) {
            // Inserting at 0 shifts every entry up by one, so with both images shown a list of 3
            // becomes 5, start first and end last; running this handler twice adds both images
            // twice.
            MyApplication.bitmapList.add(0, activity.startBitmap);
        }

        activity.progressBar.setVisibility(View.VISIBLE);
        activity.imageNext.setVisibility(View.GONE);

        AdManager manager = AdManager.getInstance(activity);
        manager.showAd(new AdManager.OnAdClosedListener() {
            @Override
            public void onAdClosed() {
                ActivityLauncher.launch(activity, MultiImageEditVideoActivity.class, true, new SelectionInfo(), false);
            }
        });
    }
}

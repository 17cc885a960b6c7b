/*
 * Task for a single image picked from the home screen. It decodes imagePath into
 * MyApplication.bitmapList, then on the UI thread opens ImageEditActivity with a SelectionInfo
 * marked selected and imageCount 0, the same request ConfirmSelectionRunnable sends in direct
 * mode.
 */
package app.listener;

import com.syrevio.loveeffect.videomaker.Activity.HomeActivity;
import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import app.model.SelectionInfo;
import app.ui.pageflip.ActivityLauncher;

public class HomeImageLoadRunnable implements Runnable {
    public final HomeActivity activity;
    public final String imagePath;

    public HomeImageLoadRunnable(HomeActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // The decode finishes on this thread before the launch is posted, so the bitmap is already
        // in the shared list when the launch runs. The list is not cleared here.
        MyApplication.bitmapList.add(ActivityLauncher.decodeImage(imagePath, false));
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SelectionInfo sel = new SelectionInfo();
                        sel.imageCount = 0;
                        sel.selected = true;
                        ActivityLauncher.launch(
                                activity, ImageEditActivity.class, true, sel, false);
                    }
                });
    }
}

/*
 * Task run after the user confirms the picked images. It decodes each entry of
 * SelectImageActivity.selectedImages into MyApplication.bitmapList and closes the processing
 * dialog. Then, on the UI thread, it shows an ad through AdManager, and only when that ad closes
 * does it open the next screen. The hop through runOnUiThread shows the decoding part is meant to
 * run on a worker thread, so the UI thread does not wait on the images.
 */
package app.listener;

import com.syrevio.loveeffect.videomaker.Activity.ArrangeImageActivity;
import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;
import com.syrevio.loveeffect.videomaker.Activity.SelectImageActivity;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import app.model.SelectionInfo;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.AdManager;
import app.ui.pageflip.FileUtils;

public class ConfirmSelectionRunnable implements Runnable {
    public final SelectImageActivity activity;

    public ConfirmSelectionRunnable(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Items are appended in selection order. Nothing here clears MyApplication.bitmapList, so
        // earlier entries stay ahead of these.
        for (int i = 0; i < SelectImageActivity.selectedImages.size(); i++) {
            MyApplication.bitmapList.add(
                    ActivityLauncher.decodeImage(SelectImageActivity.selectedImages.get(i).name,false));
        }

        // The dialog closes only after every image is decoded, and before any ad appears.
        FileUtils.dismissDialog(activity.processingDialog);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance(activity).showAd(new AdManager.OnAdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        // Direct mode carries the single picked image straight to
                        // ImageEditActivity, with imageCount 0 and selected set. In the other mode
                        // the user goes on to ArrangeImageActivity to reorder the images.
                        if (activity.directMode) {
                            SelectionInfo sel = new SelectionInfo();
                            sel.imageCount = 0;
                            sel.selected = true;
                            ActivityLauncher.launch(
                                    activity, ImageEditActivity.class, true, sel, false);
                        } else {
                            ActivityLauncher.launch(
                                    activity,
                                    ArrangeImageActivity.class,
                                    true,
                                    new SelectionInfo(),
                                    false);
                        }
                    }
                });
            }
        });
    }

}

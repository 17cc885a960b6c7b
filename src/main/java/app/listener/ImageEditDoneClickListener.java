/*
 * Saves the edited image and leaves the edit screen. On click the done button gives way to a
 * progress bar. Sticker controls are hidden and redrawn, mainLayout is captured, and the capture
 * replaces the entry at imageIndex in MyApplication.bitmapList. In multi mode the single-image
 * video editor opens next; otherwise ArrangeImageActivity is told to scroll to that index and this
 * activity finishes.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ArrangeImageActivity;
import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;
import com.syrevio.loveeffect.videomaker.Activity.SingleImageEditVideoActivity;
import com.syrevio.loveeffect.videomaker.Util.MyApplication;

import app.model.SelectionInfo;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.FileUtils;

public class ImageEditDoneClickListener implements View.OnClickListener
{


    public final ImageEditActivity imageEditActivity;

    public ImageEditDoneClickListener(ImageEditActivity imageEditActivity)
    {
        this.imageEditActivity = imageEditActivity;
    }

    @Override
    public void onClick(View v) {

        imageEditActivity.doneButton.setVisibility(View.GONE);
        imageEditActivity.progressBar.setVisibility(View.VISIBLE);

        // Controls are hidden before captureView so sticker handles stay out of the saved bitmap.
        ImageEditActivity.stickerView.hideControls = true;
        ImageEditActivity.stickerView.invalidate();
        Bitmap bitmap = FileUtils.captureView(imageEditActivity.mainLayout);

        if (imageEditActivity.multiMode) {
            MyApplication.bitmapList.set(imageEditActivity.imageIndex, bitmap);

            ActivityLauncher.launch(imageEditActivity, SingleImageEditVideoActivity.class, true, new SelectionInfo(), true);
        }
        else {
            MyApplication.bitmapList.set(imageEditActivity.imageIndex, bitmap);
            // Sets static fields on ArrangeImageActivity so it can scroll back to the edited image
            // after this screen closes.
            ArrangeImageActivity.scrollPosition = imageEditActivity.imageIndex;
            ArrangeImageActivity.needsScroll = true;
            imageEditActivity.finish();
        }



    }

}

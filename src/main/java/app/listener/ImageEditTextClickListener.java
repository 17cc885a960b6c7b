/*
 * Selects the text tab and opens TextEditActivity through ActivityLauncher, passing a new
 * SelectionInfo.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;
import com.syrevio.loveeffect.videomaker.Activity.TextEditActivity;

import app.model.SelectionInfo;
import app.ui.pageflip.ActivityLauncher;

public class ImageEditTextClickListener implements View.OnClickListener
{


    public final ImageEditActivity imageEditActivity;

    public ImageEditTextClickListener(ImageEditActivity imageEditActivity)
    {
        this.imageEditActivity = imageEditActivity;
    }

    @Override
    public void onClick(View v)
    {
        

        ImageEditActivity.selectTab(imageEditActivity, imageEditActivity.textTab);

        SelectionInfo selectionInfo = new SelectionInfo();
        // imageCount is set to 3 here, and the last launch flag is false, unlike the true that the
        // done listener passes.
        selectionInfo.imageCount = 3;
        ActivityLauncher.launch(imageEditActivity, TextEditActivity.class, true, selectionInfo, false);

    }

}

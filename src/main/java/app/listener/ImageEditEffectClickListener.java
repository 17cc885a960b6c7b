/*
 * Switches the edit screen to its sticker tab when clicked, through the activity's static
 * selectTab helper; the image data is left unchanged.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;

public class ImageEditEffectClickListener implements View.OnClickListener
{


    public final ImageEditActivity imageEditActivity;

    public ImageEditEffectClickListener(ImageEditActivity imageEditActivity)
    {
        this.imageEditActivity = imageEditActivity;
    }

    @Override
    public void onClick(View v) {
        ImageEditActivity.selectTab(imageEditActivity, imageEditActivity.stickerTab);
    }

}

/*
 * Adds a sticker picked from the video edit grid to the shared static stickerView. The image named
 * stickerNames[position] is loaded, wrapped in a BitmapDrawable and then a StickerDrawable, and
 * added with the value 1.
 */
package app.listener;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

import app.sticker.StickerDrawable;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.ItemClickListener;

public class VideoEditImageSelectListener implements ItemClickListener.OnItemClickListener
{


    public final VideoEditActivity videoEditActivity;

    public VideoEditImageSelectListener(VideoEditActivity videoEditActivity)
    {
        this.videoEditActivity = videoEditActivity;
    }

    @Override
    public void onItemClick(View view, int posotion)
    {

        VideoEditActivity.stickerView.addSticker(new StickerDrawable(new BitmapDrawable(videoEditActivity.getResources(),
                ActivityLauncher.loadBitmap(videoEditActivity, videoEditActivity.stickerNames[posotion]))), 1);

    }

}

/*
 * Turns a tap on a list item into a sticker: it loads the bitmap named by the activity's
 * filterNames entry at that position, wraps it in a StickerDrawable and adds it to
 * ImageEditActivity's static stickerView. Every tap adds a new sticker, even for the same item.
 */
package app.listener;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;

import app.sticker.StickerDrawable;
import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.ItemClickListener;

public class ImageEditItemClickListener implements ItemClickListener.OnItemClickListener {

    public final ImageEditActivity activity;

    public ImageEditItemClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes filterNames directly, so the tapped list must match that array in order
        // and length.
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), ActivityLauncher.loadBitmap(activity, this.activity.filterNames[position]));
        StickerDrawable newSticker = new StickerDrawable(drawable);

        ImageEditActivity.stickerView.addSticker(newSticker, 1);
    }
}

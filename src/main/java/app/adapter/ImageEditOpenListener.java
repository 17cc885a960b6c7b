/*
 * Opens ImageEditActivity for one row of ArrangeImagesAdapter, sending the row's position inside a
 * SelectionInfo with selected set to false; the position is fixed when the row is bound.
 */
package app.adapter;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;

import app.model.SelectionInfo;
import app.ui.pageflip.ActivityLauncher;

public class ImageEditOpenListener implements View.OnClickListener {

    public final ArrangeImagesAdapter owner;
    public final int position;

    public ImageEditOpenListener(ArrangeImagesAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SelectionInfo spotlightItem = new SelectionInfo();
        // Here imageCount carries the row's index into the shared bitmap list, not a count.
        spotlightItem.imageCount = position;
        spotlightItem.selected = false;
        ActivityLauncher.launch(owner.activity, ImageEditActivity.class, true, spotlightItem, false);
    }
}

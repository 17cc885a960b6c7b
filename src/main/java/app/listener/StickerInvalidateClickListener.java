package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.ImageEditActivity;
import com.syrevio.loveeffect.videomaker.StickerView.StickerView;

public class StickerInvalidateClickListener implements View.OnClickListener {
    /**
     * The activity argument is not stored; onClick uses the static stickerView.
     */
    public StickerInvalidateClickListener(ImageEditActivity imageEditActivity) {
    }

    public void onClick(View view) {
        StickerView stickerView = ImageEditActivity.stickerView;
        // The flag is set before postInvalidate, so the redraw it schedules sees showBorder.
        stickerView.showBorder = true;
        stickerView.postInvalidate();
    }
}

/*
 * Shows the chosen end image. The bitmap for endImages[position] is loaded and the position is
 * stored in the static selectedStart. Position 0 hides the end image view, and any other position
 * shows the bitmap. If loading throws, the stack trace is printed and the fields and view stay as
 * they were.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.StartEndImageActivity;

import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.ItemClickListener;

public class StartEndImageEndSelectListener implements ItemClickListener.OnItemClickListener
{


    public final StartEndImageActivity startEndActivity;

    public StartEndImageEndSelectListener(StartEndImageActivity startEndActivity)
    {
        this.startEndActivity = startEndActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {

            startEndActivity.endBitmap = ActivityLauncher.loadBitmap(startEndActivity, startEndActivity.endImages[position]);

            StartEndImageActivity.selectedStart = position;

            // Example: position 0 hides endImage, and position 2 shows the bitmap loaded from
            // endImages[2].
            if (position == 0)
                startEndActivity.endImage.setVisibility(View.GONE);
            else {
                startEndActivity.endImage.setVisibility(View.VISIBLE);
                startEndActivity.endImage.setImageBitmap(startEndActivity.endBitmap);
            }

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

}

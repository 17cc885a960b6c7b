/*
 * Shows the chosen start image. The bitmap for startImages[position] is loaded and the position is
 * stored in the static selectedEnd. Position 0 hides the start image view, and any other position
 * shows the bitmap. If loading throws, the stack trace is printed and the fields and view stay as
 * they were.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.StartEndImageActivity;

import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.ItemClickListener;

public class StartEndImageStartSelectListener implements ItemClickListener.OnItemClickListener
{


    public final StartEndImageActivity startEndActivity;

    public StartEndImageStartSelectListener(StartEndImageActivity startEndActivity)
    {
        this.startEndActivity = startEndActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {

            startEndActivity.startBitmap = ActivityLauncher.loadBitmap(startEndActivity, startEndActivity.startImages[position]);

            StartEndImageActivity.selectedEnd = position;

            // Example: position 0 hides startImage, and position 3 shows the bitmap loaded from
            // startImages[3].
            if (position == 0)
                startEndActivity.startImage.setVisibility(View.GONE);
            else {
                startEndActivity.startImage.setVisibility(View.VISIBLE);
                startEndActivity.startImage.setImageBitmap(startEndActivity.startBitmap);
            }

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

}

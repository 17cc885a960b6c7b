package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.StartEndImageActivity;

import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.ItemClickListener;

public class StartEndImageSelectListener implements ItemClickListener.OnItemClickListener
{


    public final StartEndImageActivity startEndActivity;

    public StartEndImageSelectListener(StartEndImageActivity startEndActivity)
    {
        this.startEndActivity = startEndActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {

            // The bitmap loads before any state changes, so a failed load leaves selectedStart and
            // the preview untouched.
            startEndActivity.bitmap1 = ActivityLauncher.loadBitmap(startEndActivity, startEndActivity.strings2[position]);

            StartEndImageActivity.selectedStart = position;

            // Position 0 hides the preview. The bitmap loaded for it is still kept in bitmap1.
            if (position == 0)
                startEndActivity.imageView1.setVisibility(View.GONE);
            else {
                startEndActivity.imageView1.setVisibility(View.VISIBLE);
                startEndActivity.imageView1.setImageBitmap(startEndActivity.bitmap1);
            }

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

}

package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.StartEndImageActivity;

import app.ui.pageflip.ActivityLauncher;
import app.ui.pageflip.ItemClickListener;

public class StartEndImageSecondSelectListener implements ItemClickListener.OnItemClickListener
{


    public final StartEndImageActivity startEndActivity;

    public StartEndImageSecondSelectListener(StartEndImageActivity startEndActivity)
    {
        this.startEndActivity = startEndActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {

            // The bitmap loads before any state changes, so a failed load leaves selectedEnd and
            // the preview untouched.
            startEndActivity.bitmap2 = ActivityLauncher.loadBitmap(startEndActivity, startEndActivity.strings1[position]);

            StartEndImageActivity.selectedEnd = position;

            // Position 0 hides the preview. The bitmap loaded for it is still kept in bitmap2.
            if (position == 0)
                startEndActivity.imageView2.setVisibility(View.GONE);
            else {
                startEndActivity.imageView2.setVisibility(View.VISIBLE);
                startEndActivity.imageView2.setImageBitmap(startEndActivity.bitmap2);
            }

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

}

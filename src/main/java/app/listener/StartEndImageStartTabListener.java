/*
 * Brings the start tab forward when clicked by passing the start button and start layout to
 * StartEndImageActivity.selectTab; the end tab listener does the same with its end pair.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.StartEndImageActivity;

public class StartEndImageStartTabListener implements View.OnClickListener
{


    public final StartEndImageActivity startEndActivity;

    public StartEndImageStartTabListener(StartEndImageActivity startEndActivity)
    {
        this.startEndActivity = startEndActivity;
    }

    @Override
    public void onClick(View v) {
        StartEndImageActivity.selectTab(startEndActivity, startEndActivity.startButton, startEndActivity.startLayout);
    }

}

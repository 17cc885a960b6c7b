/*
 * Brings the end tab forward when clicked by passing the end button and end layout to
 * StartEndImageActivity.selectTab; the start tab listener does the same with its start pair.
 */
package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.StartEndImageActivity;

public class StartEndImageEndTabListener implements View.OnClickListener
{


    public final StartEndImageActivity startEndActivity;

    public StartEndImageEndTabListener(StartEndImageActivity startEndActivity)
    {
        this.startEndActivity = startEndActivity;
    }

    @Override
    public void onClick(View v) {
        StartEndImageActivity.selectTab(startEndActivity, startEndActivity.endButton, startEndActivity.endLayout);
    }

}

/*
 * Relays a background job's progress to the video edit screen. Each callback posts its work to the
 * UI thread. Progress updates percentText, failure closes the loading dialog, and completion plays
 * the activity's videoPath before closing that dialog.
 */
package app.listener;

import androidx.appcompat.widget.AppCompatTextView;

import com.syrevio.loveeffect.videomaker.Activity.VideoEditActivity;

import app.ui.pageflip.FileUtils;
import delegate.Observer;

public class VideoBlurProgressListener implements Observer
{


    public final VideoEditActivity activity;
    public final AppCompatTextView percentText;

    public VideoBlurProgressListener(VideoEditActivity activity, AppCompatTextView percentText)
    {
        this.activity = activity;
        this.percentText = percentText;
    }

    @Override
    public void onProgress(final float progress)
    {
        // runOnUiThread is used because these callbacks may arrive on a worker thread, and views
        // must be touched on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // Progress is read as a fraction. For example, 0.456 becomes 45 after the int cast
                // truncates and shows as "45 %". Values outside 0 to 100 leave the text unchanged.
                int p = (int) (progress * 100);
                if (p >= 0 && p <= 100)
                    percentText.setText(p + " %");
                else
                    String.valueOf(p);
            }
        });
    }

    @Override
    public void onFailure()
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                FileUtils.dismissDialog(activity.loadingDialog);
            }
        });
    }

    @Override
    public void onComplete()
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                activity.playVideo(activity.videoPath);
                FileUtils.dismissDialog(activity.loadingDialog);
            }
        });
    }

}

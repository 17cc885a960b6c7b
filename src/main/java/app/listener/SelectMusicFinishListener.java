package app.listener;

import android.content.Intent;
import android.os.Handler;
import android.view.WindowManager;

import com.syrevio.loveeffect.videomaker.Activity.SelectMusicActivity;

import delegate.Observer;

/**
 * Observer that acts only on completion; progress and failure calls do nothing.
 */
public class SelectMusicFinishListener implements Observer {
    private final SelectMusicActivity activity;

    public SelectMusicFinishListener(SelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onComplete() {
        // onComplete may arrive on a worker thread, so window and activity changes go through
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Touches are accepted again once the work is done.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Result code 100 and finish are posted 10 ms after the flag change. This Handler
                // uses the main looper because it is created inside runOnUiThread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        activity.setResult(100, intent);
                        activity.finish();
                    }
                }, 10);
            }
        });
    }
}

/*
 * Once the MediaPlayer is prepared, ties the range seek bar to the track and starts a loop that
 * runs once per second to keep playback inside the chosen range. Dragging the bar stores the range
 * start in SelectMusicActivity.rightPosition and the end in leftPosition, both in milliseconds,
 * and seeks to the start. The loop is stored in activity.updateTask and jumps back to
 * rightPosition whenever playback reaches leftPosition.
 */
package app.listener;

import android.media.MediaPlayer;
import android.os.Handler;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.syrevio.loveeffect.videomaker.Activity.SelectMusicActivity;

import app.ui.pageflip.FileUtils;

public class SelectMusicPreparedListener implements MediaPlayer.OnPreparedListener {
    private final SelectMusicActivity activity;

    private final long durationSeconds;

    public SelectMusicPreparedListener(SelectMusicActivity activity, long durationSeconds) {
        this.activity = activity;
        this.durationSeconds = durationSeconds;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer1) {
        activity.rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                try {
                    int progressLeft = minValue.intValue();
                    int progressRight = maxValue.intValue();

                    activity.textTotal.setText(FileUtils.formatTime(progressLeft));
                    // Bar values are seconds: min 5 and max 30 give rightPosition 5000 and
                    // leftPosition 30000, and playback seeks to 5000 at once.
                    SelectMusicActivity.rightPosition = progressLeft * 1000;
                    mediaPlayer1.seekTo(SelectMusicActivity.rightPosition);
                    activity.textLeft.setText(FileUtils.formatTime(progressRight));
                    SelectMusicActivity.leftPosition = progressRight * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Handler h = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    if (SelectMusicActivity.leftPosition != 0) {
                        if (mediaPlayer1.getCurrentPosition() >= SelectMusicActivity.leftPosition) {
                            mediaPlayer1.seekTo(SelectMusicActivity.rightPosition);
                        }
                        h.postDelayed(activity.updateTask, 1000);
                    } else {
                        // With no end chosen yet, the end defaults to the whole track,
                        // durationSeconds times 1000; for example, 180 s gives 180000 ms.
                        SelectMusicActivity.leftPosition = (int) (durationSeconds * 1000);

                        if (mediaPlayer1.getCurrentPosition() >= SelectMusicActivity.leftPosition) {
                            mediaPlayer1.seekTo(SelectMusicActivity.rightPosition);
                        }
                        h.postDelayed(activity.updateTask, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        activity.updateTask = run;
        // The first check runs one second after preparation; Handler() here binds to the looper of
        // the thread that calls onPrepared.
        h.postDelayed(activity.updateTask, 1000);
    }
}

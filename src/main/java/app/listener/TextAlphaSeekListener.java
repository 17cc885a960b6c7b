/*
 * Ties a SeekBar to the opacity of TextEditActivity's editText; touch start and stop are ignored.
 */
package app.listener;

import android.widget.SeekBar;

import com.syrevio.loveeffect.videomaker.Activity.TextEditActivity;

public class TextAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditActivity activity;

    public TextAlphaSeekListener(TextEditActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by the bar's maximum, e.g. 128 of 255 gives alpha about 0.5; changes
        // made from code apply too.
        activity.editText.setAlpha(progress / (float) seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


}

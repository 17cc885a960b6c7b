package app.listener;

import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.TextEditActivity;

import app.ui.pageflip.ItemClickListener;

public class TextColorPickListener implements ItemClickListener.OnItemClickListener {
    public final TextEditActivity activity;

    public TextColorPickListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position indexes textColor directly, so the list must not have more items than the
        // array. The hint gets the same color.
        activity.editText.setTextColor(TextEditActivity.textColor[position]);
        activity.editText.setHintTextColor(TextEditActivity.textColor[position]);
    }
}

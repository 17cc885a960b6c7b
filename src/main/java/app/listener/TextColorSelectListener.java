package app.listener;

import android.view.View;

import app.ui.pageflip.ItemClickListener;

import com.syrevio.loveeffect.videomaker.Activity.TextEditActivity;

public class TextColorSelectListener implements ItemClickListener.OnItemClickListener {

    public final TextEditActivity activity;

    public TextColorSelectListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes backgroundColor directly, so the list must not be longer than the
        // array.
        activity.editText.setBackgroundColor(TextEditActivity.backgroundColor[position]);

    }
}

package app.listener;

import android.graphics.Typeface;
import android.view.View;

import com.syrevio.loveeffect.videomaker.Activity.TextEditActivity;

import app.ui.pageflip.ItemClickListener;

public class TextFontPickListener implements ItemClickListener.OnItemClickListener {
    public final TextEditActivity activity;

    public TextFontPickListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A new Typeface is created from assets on every click. fontNames needs an entry for each
        // list position.
        activity.editText.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.fontNames[position]));
    }
}
